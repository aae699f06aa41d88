/*
 * Serializable holder pairing a list of DSubCategoryBean books with an expireTimestamp; the
 * no-argument constructor and setters fill it field by field, and nothing here compares the
 * timestamp with the clock.
 */
package com.evnetia.beenovel.bean.bookFetured;

import com.evnetia.beenovel.bean.DSubCategoryBean;

import java.io.Serializable;
import java.util.List;

public class DFeaturedBaseBean implements Serializable {
    private static final long serialVersionUID = -8003621441357403534L;

    /**
     * books
     */
    private List<DSubCategoryBean> books;
    /**
     * expireTimestamp
     */
    private long expireTimestamp;

    public DFeaturedBaseBean() {
    }

    public List<DSubCategoryBean> getBooks() {
        return books;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    /**
     * Keeps the caller's list reference, so a null list stays null for getBooks.
     */
    public void setBooks(List<DSubCategoryBean> books) {
        this.books = books;
    }

    public void setExpireTimestamp(long expireTimestamp) {
        this.expireTimestamp = expireTimestamp;
    }
}
