/*
 * Holds one tag's id and title with a list of DSubCategoryBean books. setTagId is overloaded: the
 * List version stores bookList and the long version stores tagId, with Java choosing between them
 * by argument type.
 */
package com.evnetia.beenovel.bean.bookDetail;

import com.evnetia.beenovel.bean.DSubCategoryBean;

import java.io.Serializable;
import java.util.List;

public class DTagListBean implements Serializable {
    private long tagId;
    private String tagTitle;
    private List<DSubCategoryBean> bookList;

    public List<DSubCategoryBean> getBookList() {
        return bookList;
    }

    public long getTagId() {
        return tagId;
    }

    public String getTagTitle() {
        return tagTitle;
    }

    public void setTagId(List<DSubCategoryBean> bookList) {
        this.bookList = bookList;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }
}
