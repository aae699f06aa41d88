package com.evnetia.beenovel.bean;

import java.io.Serializable;

/**
 * One gift of the send-gift dialog; count is its price in coins.
 */
public class PGiftsItemBean implements Serializable {

    private String id;
    private int count;
    private String icon;

    public String getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public String getCountString() {
        return String.valueOf(count);
    }

    public String getIcon() {
        return icon;
    }
}
