/*
 * Holds one chapter: its id, order, title, pay state, start and end values, optional content, a
 * needLogin flag and a public isDownload flag. Besides plain accessors it offers getStringId, a
 * getTitle that never returns null, and setPaidState as a shortcut for setting PAID_CHAPTER.
 */
package com.evnetia.beenovel.bean.bookDetail;

import java.io.Serializable;

/**
 * 功能描述：书籍章节
 */
public class DChaptersBean implements Serializable {
    /**
     * The pay-state values are 0, 1 and -1. payState defaults to 0, so a new chapter reads as
     * FREE_CHAPTER until a setter changes it.
     */
    public static final int FREE_CHAPTER = 0;
    public static final int PAID_CHAPTER = 1;
    public static final int UNPAID_CHAPTER = -1;
    private static final long serialVersionUID = 6214301822530798544L;
    public boolean isDownload = false;
    private long id;
    private int order;
    private String title;
    private int payState;
    private long start;
    private long end;
    private String content;
    private boolean needLogin = false;

    public String getContent() {
        return content;
    }

    public long getEnd() {
        return end;
    }

    public long getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public int getPayState() {
        return payState;
    }

    public long getStart() {
        return start;
    }

    /**
     * Concatenates id into decimal text, e.g. 42 gives "42".
     */
    public String getStringId() {
        return id + "";
    }

    public String getTitle() {
        // Replaces a null title with "" and stores it, so this getter never returns null and the
        // field stays non-null afterwards.
        if (title == null) {
            title = "";
        }
        return title;
    }

    public boolean isNeedLogin() {
        return this.needLogin;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPaidState() {
        payState = PAID_CHAPTER;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
