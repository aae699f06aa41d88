/*
 * Describes a book shown on the home screen: its id, name, author, cover, category name, word
 * count, view count, intro and completion state. Each field is set and read on its own.
 * getBookStringId is the only value computed from another field.
 */
package com.evnetia.beenovel.bean.homeData;

import java.io.Serializable;

public class DHomeBook implements Serializable {
    private static final long serialVersionUID = 6870461879441195048L;
    private long bookId;
    private String author;
    private String bookName;
    private String cover;
    private int bookCompleteState;//完结状态，1：完结 、0：连载
    private String cateName;
    private long wordCount;
    /**
     * views is set to 0 here, which matches the default, so a book that is never given a count
     * reports 0.
     */
    private long views = 0;

    private String intro;

    public String getAuthor() {
        return author;
    }

    /**
     * Returns the raw int without checking it, so values other than 1 and 0 pass through as they
     * are.
     */
    public int getBookCompleteState() {
        return bookCompleteState;
    }

    public long getBookId() {
        return bookId;
    }

    public String getCateName() {
        return cateName;
    }

    public String getCover() {
        return cover;
    }

    public long getWordCount() {
        return wordCount;
    }

    public String getIntro() {
        return intro;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookCompleteState(int bookCompleteState) {
        this.bookCompleteState = bookCompleteState;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setWordCount(long wordCount) {
        this.wordCount = wordCount;
    }

    public long getViews() {
        return views;
    }

    public void setViews(long views) {
        this.views = views;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    /**
     * Gives bookId as text. For example, 5012 gives "5012", and an unset id gives "0".
     */
    public String getBookStringId() {
        return bookId + "";
    }
}
