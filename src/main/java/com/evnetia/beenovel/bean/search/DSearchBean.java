/*
 * Read-only holder of one result's numeric id, title, cover, category name and intro. It has no
 * setters, so id stays 0 and the strings stay null until they are filled from outside.
 */
package com.evnetia.beenovel.bean.search;

import java.io.Serializable;

/**
 * One search result.
 */
public class DSearchBean implements Serializable {

    private long id;
    private String title;
    private String cover;
    private String cateName;
    private String intro;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getCateName() {
        return cateName;
    }

    public String getIntro() {
        return intro;
    }
}
