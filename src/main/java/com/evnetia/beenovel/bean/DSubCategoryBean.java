/*
 * Serializable record for one book in a subcategory list. It carries the id, name, cover, intro,
 * completion state, word count and category name through plain getters and setters with no derived
 * values.
 */
package com.evnetia.beenovel.bean;

import java.io.Serializable;

/**
 * 子分类书籍实体
 */

public class DSubCategoryBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the fields are
     * unchanged.
     */
    private static final long serialVersionUID = 8828756667710711771L;

    private long bookId;
    private String bookName;
    private String cover;
    private String intro;
    /**
     * The completion state is stored as a raw int; this class gives its values no meaning and does
     * no checking.
     */
    private int bookCompleteState;
    private int wordCount;
    private String cateName;

    public int getBookCompleteState() {
        return bookCompleteState;
    }

    public long getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCateName() {
        return cateName;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setBookCompleteState(int bookCompleteState) {
        this.bookCompleteState = bookCompleteState;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }
}
