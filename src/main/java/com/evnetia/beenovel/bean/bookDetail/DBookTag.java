/*
 * Holds one tag: a numeric id, a title and an isCateType flag, exposed through isCateType and
 * setCateType. The flag defaults to false.
 */
package com.evnetia.beenovel.bean.bookDetail;

import java.io.Serializable;

public class DBookTag implements Serializable {
    private boolean isCateType;
    private long id;//对于Tag,就是tag id标签id;
    private String title; //对于Tag,就是标签名称。

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCateType() {
        return isCateType;
    }

    public void setCateType(boolean cateType) {
        isCateType = cateType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
