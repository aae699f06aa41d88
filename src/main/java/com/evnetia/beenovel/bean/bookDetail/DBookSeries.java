/*
 * Describes a series of books: an int sid, a title and cover, a bookCount, and a list of DHomeBook
 * entries. It is nested in DBookBean and DRebookList. bookCount is stored on its own, nothing here
 * ties it to the list's size, and the list setter keeps the caller's reference.
 */
package com.evnetia.beenovel.bean.bookDetail;

import com.evnetia.beenovel.bean.homeData.DHomeBook;

import java.io.Serializable;
import java.util.List;

public class DBookSeries implements Serializable {
    private static final long serialVersionUID = -3955920818708106425L;
    private int bookCount;
    private int sid;
    private List<DHomeBook> bookList;
    private String title;
    private String cover;

    public int getBookCount() {
        return bookCount;
    }

    public List<DHomeBook> getBookList() {
        return bookList;
    }

    public String getCover() {
        return cover;
    }

    public int getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public void setBookList(List<DHomeBook> bookList) {
        this.bookList = bookList;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
