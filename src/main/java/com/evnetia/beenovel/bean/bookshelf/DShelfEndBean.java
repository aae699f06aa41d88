/*
 * Serializable holder for one list of DHomeBook recommendations, stored and returned as the same
 * reference through its setter and getter.
 */
package com.evnetia.beenovel.bean.bookshelf;

import com.evnetia.beenovel.bean.homeData.DHomeBook;

import java.io.Serializable;
import java.util.List;

public class DShelfEndBean implements Serializable {
    private static final long serialVersionUID = -8594400356129307839L;

    /**
     * 底部推荐
     */
    private List<DHomeBook> recommendBooks;

    public DShelfEndBean() {
    }

    /**
     * Returns null until setRecommendBooks runs.
     */
    public List<DHomeBook> getRecommendBooks() {
        return recommendBooks;
    }

    public void setRecommendBooks(List<DHomeBook> recommendBooks) {
        this.recommendBooks = recommendBooks;
    }
}
