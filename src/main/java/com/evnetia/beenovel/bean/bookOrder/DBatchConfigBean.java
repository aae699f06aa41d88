/*
 * Read-only batch-download option filled from parsed data, with a code, a title, a size and
 * discount fields. An int discount and a float fDiscount sit beside the showDiscount and
 * intDiscount flags. The class does no choosing itself, so readers pick which value to show.
 */
package com.evnetia.beenovel.bean.bookOrder;

import java.io.Serializable;

/**
 * One batch-download option; code "all" is the whole book.
 */
public class DBatchConfigBean implements Serializable {

    private String code;
    private String title;
    private int size;
    private boolean showDiscount;
    private boolean intDiscount;
    private int discount;
    private float fDiscount;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return size;
    }

    public boolean isShowDiscount() {
        return showDiscount;
    }

    public boolean isIntDiscount() {
        return intDiscount;
    }

    public int getDiscount() {
        return discount;
    }

    public float getFDiscount() {
        return fDiscount;
    }
}
