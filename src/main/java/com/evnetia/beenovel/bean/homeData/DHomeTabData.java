/*
 * Holds the home modules for one tab together with a loadMore flag.
 */
package com.evnetia.beenovel.bean.homeData;

import java.io.Serializable;
import java.util.List;

public class DHomeTabData implements Serializable {

    /**
     * Each entry is one DHomeLayoutBean module with its own layout and rows.
     */
    private List<DHomeLayoutBean> modules;
    private boolean loadMore;

    public List<DHomeLayoutBean> getModules() {
        return modules;
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    public void setModules(List<DHomeLayoutBean> modules) {
        this.modules = modules;
    }
}
