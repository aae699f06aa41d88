/*
 * Carries one chapter's id, order, title, content, pay state and encrypted flag, each filled
 * through a setter and returned unchanged by its getter. getStringId turns the numeric id into
 * text.
 */
package com.evnetia.beenovel.bean.chapterDetail;

import java.io.Serializable;

public class DChapterDetail implements Serializable {
    private static final long serialVersionUID = -3879584893341386569L;

    private long id;   //章节id
    private int order; //章节顺序
    private String title; //章节标题
    private String content; //章节内容
    private int payState; //付费状态
    private boolean encrypted; //是否加密

    /**
     * Returns content exactly as stored. Nothing in this class decrypts it, whatever isEncrypted
     * reports.
     */
    public String getContent() {
        return content;
    }

    public long getId() {
        return id;
    }

    /**
     * Gives the same digits as getId. For example, id 7 gives "7", and an unset id gives "0".
     */
    public String getStringId() {
        return id + "";
    }

    public int getOrder() {
        return order;
    }

    public int getPayState() {
        return payState;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
