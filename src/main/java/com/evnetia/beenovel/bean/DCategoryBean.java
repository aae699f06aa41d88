/*
 * Read-only category fields filled from parsed data; being Serializable, it can be passed through
 * an Intent or Bundle.
 */
package com.evnetia.beenovel.bean;

import java.io.Serializable;

/**
 * One category (store categories and ranking tabs).
 */
public class DCategoryBean implements Serializable {

    private long id;
    private String title;
    private String icon;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }
}
