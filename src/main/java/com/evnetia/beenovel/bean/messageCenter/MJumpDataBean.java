/*
 * Read-only holder of seven string values for a message's click target: book id, name and cover, a
 * title and subtitle, a url and a code. It has getters only, so each field stays null until it is
 * filled from outside this class.
 */
package com.evnetia.beenovel.bean.messageCenter;

import java.io.Serializable;

/**
 * Target of a message click.
 */
public class MJumpDataBean implements Serializable {

    private String bookId;
    private String bookName;
    private String cover;
    private String title;
    private String subtitle;
    private String url;
    private String code;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public String getCode() {
        return code;
    }
}
