/*
 * Wraps a list of DBookComment entries with a totalSize that defaults to 0 and is set separately,
 * so it need not match the list's length.
 */
package com.evnetia.beenovel.bean.bookDetail;

import java.io.Serializable;
import java.util.List;

public class DCommentListBean implements Serializable {
    private List<DBookComment> list;
    private int totalSize = 0;

    public List<DBookComment> getList() {
        return list;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setList(List<DBookComment> list) {
        this.list = list;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
