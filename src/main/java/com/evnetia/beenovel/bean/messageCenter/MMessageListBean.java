/*
 * Wraps the list of message-centre entries, each an MMessageListItemBean, behind a getter and
 * setter.
 */
package com.evnetia.beenovel.bean.messageCenter;

import java.io.Serializable;
import java.util.List;

public class MMessageListBean implements Serializable {

    private List<MMessageListItemBean> list;

    public List<MMessageListItemBean> getList() {
        return list;
    }

    public void setList(List<MMessageListItemBean> list) {
        this.list = list;
    }
}
