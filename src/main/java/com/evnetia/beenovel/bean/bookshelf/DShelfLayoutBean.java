/*
 * Serializable layout data pairing the shelf's DBookShelf entries with a list of DHomeBook top
 * recommendations; both lists are kept as the given references, and each is null until its setter
 * runs.
 */
package com.evnetia.beenovel.bean.bookshelf;

import com.evnetia.beenovel.bean.homeData.DHomeBook;

import java.io.Serializable;
import java.util.List;

public class DShelfLayoutBean implements Serializable {
    private static final long serialVersionUID = 8746274659934320649L;

    /**
     * shelfList
     */
    private List<DBookShelf> shelfList;
    /**
     * topRecommendList
     */
    private List<DHomeBook> topRecommendList;

    public DShelfLayoutBean() {
    }

    /**
     * No empty list is created here, so callers must handle null.
     */
    public List<DBookShelf> getShelfList() {
        return shelfList;
    }

    public List<DHomeBook> getTopRecommendList() {
        return topRecommendList;
    }

    public void setShelfList(List<DBookShelf> shelfList) {
        this.shelfList = shelfList;
    }

    public void setTopRecommendList(List<DHomeBook> topRecommendList) {
        this.topRecommendList = topRecommendList;
    }
}
