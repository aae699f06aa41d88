/*
 * Describes one home tab: a code, a title and a select flag, each with a getter and setter.
 */
package com.evnetia.beenovel.bean.homeData;

import java.io.Serializable;

public class DHomeTabItem implements Serializable {


    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * select starts as false, so this returns false until setSelect(true) is called.
     */
    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * title : 热门出版
     * code : layout_8
     * select : false
     */

    private boolean select;
    /**
     * These fields are declared after the methods that use them, which Java allows, so the order
     * has no effect.
     */
    private String title;
}
