/*
 * Read-only holder of a linked book's id, title, cover, description and completion state. With no
 * setters, values come only from parsed data, and Serializable lets it go into an Intent or
 * Bundle.
 */
package com.evnetia.beenovel.bean;

import java.io.Serializable;

/**
 * Book opened from an app link.
 */
public class DPBookData implements Serializable {

    private long bookId;
    private String bookTitle;
    private String bookCover;
    private int bookCompleteState;
    private String bookDesc;

    public long getBookId() {
        return bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public String getBookCover() {
        return bookCover;
    }

    public int getBookCompleteState() {
        return bookCompleteState;
    }

    public String getBookDesc() {
        return bookDesc;
    }
}
