/*
 * Groups a list of DReBookBean entries with a DBookSeries. Both fields start null and are set and
 * read directly, so either may be null until its setter runs.
 */
package com.evnetia.beenovel.bean.bookDetail;

import java.io.Serializable;
import java.util.List;

public class DRebookList implements Serializable {
    private static final long serialVersionUID = 3880653457500305066L;
    private List<DReBookBean> recommendBooks;
    private DBookSeries bookSeries;

    public DBookSeries getBookSeries() {
        return bookSeries;
    }

    public List<DReBookBean> getRecommendBooks() {
        return recommendBooks;
    }

    public void setBookSeries(DBookSeries bookSeries) {
        this.bookSeries = bookSeries;
    }

    public void setRecommendBooks(List<DReBookBean> recommendBooks) {
        this.recommendBooks = recommendBooks;
    }
}
