/*
 * Wraps a list of DAuthorBean entries with an int totalSize; setTotalSiz is the only writer of
 * totalSize, and nothing here ties it to the list's length.
 */
package com.evnetia.beenovel.bean.bookDetail;

import java.io.Serializable;
import java.util.List;

public class DAuthorListBean implements Serializable {
    private static final long serialVersionUID = 8388151147001666433L;
    private List<DAuthorBean> list;
    private int totalSize;

    public List<DAuthorBean> getList() {
        return list;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setList(List<DAuthorBean> list) {
        this.list = list;
    }

    public void setTotalSiz(int totalSize) {
        this.totalSize = totalSize;
    }
}
