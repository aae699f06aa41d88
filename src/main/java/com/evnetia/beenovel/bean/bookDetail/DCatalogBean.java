/*
 * Holds a book's chapter catalog: a list of DChaptersBean chapters, a total count, a comment count
 * and a completion state. It also owns the BOOK_CONTINUE and BOOK_FINISH constants that
 * isCompleteBook here, in DBookBean and in DReBookBean compares against.
 */
package com.evnetia.beenovel.bean.bookDetail;

import java.io.Serializable;
import java.util.List;

/**
 * Describtion 书籍目录信息
 */
public class DCatalogBean implements Serializable {
    /**
     * The completion states are 0 for continuing and 1 for finished. Because bookCompleteState
     * defaults to 0, an instance never given a state counts as continuing.
     */
    public static final int BOOK_CONTINUE = 0;
    public static final int BOOK_FINISH = 1;
    private static final long serialVersionUID = 7308192480054915263L;
    private int bookCompleteState;
    private int commentCount = 0;
    private int total;
    private List<DChaptersBean> chapters;

    public int getBookCompleteState() {
        return bookCompleteState;
    }

    public List<DChaptersBean> getChapters() {
        return chapters;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getTotal() {
        return total;
    }

    public boolean isCompleteBook() {
        return bookCompleteState == DCatalogBean.BOOK_FINISH;
    }

    public void setBookCompleteState(int bookCompleteState) {
        this.bookCompleteState = bookCompleteState;
    }

    public void setChapters(List<DChaptersBean> chapters) {
        this.chapters = chapters;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
