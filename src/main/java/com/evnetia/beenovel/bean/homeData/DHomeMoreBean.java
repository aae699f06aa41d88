/*
 * Groups a module type, a title and a list of DSubCategoryBean books for a "more" listing, with a
 * plain getter and setter for each.
 */
package com.evnetia.beenovel.bean.homeData;

import com.evnetia.beenovel.bean.DSubCategoryBean;

import java.io.Serializable;
import java.util.List;

public class DHomeMoreBean implements Serializable {

    /**
     * moduleType : gender_gq_high_rating
     * title : 高分传说榜单
     * books : []
     */

    private String moduleType;
    private String title;
    /**
     * The sample above shows this list can arrive empty. getBooks returns the list reference that
     * was set, or null if none was set.
     */
    private List<DSubCategoryBean> books;

    public List<DSubCategoryBean> getBooks() {
        return books;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getTitle() {
        return title;
    }

    public void setBooks(List<DSubCategoryBean> books) {
        this.books = books;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
