/*
 * Serializable holder for a topic list's cover string and the DSubCategoryBean books under it,
 * filled through setters after the no-argument constructor.
 */
package com.evnetia.beenovel.bean.bookTopic;

import com.evnetia.beenovel.bean.DSubCategoryBean;

import java.io.Serializable;
import java.util.List;

public class DTopicList implements Serializable {
    private static final long serialVersionUID = -8455555371533450186L;

    /**
     * books
     */
    private List<DSubCategoryBean> books;
    /**
     * listCover
     */
    private String listCover;

    public DTopicList() {
    }

    public List<DSubCategoryBean> getBooks() {
        return books;
    }

    public String getListCover() {
        return listCover;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getBooks.
     */
    public void setBooks(List<DSubCategoryBean> books) {
        this.books = books;
    }

    public void setListCover(String listCover) {
        this.listCover = listCover;
    }
}
