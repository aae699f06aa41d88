/*
 * Wraps the list of home tab items. tabs is public and also has a getter and setter, so both
 * routes share the same list reference.
 */
package com.evnetia.beenovel.bean.homeData;

import java.io.Serializable;
import java.util.List;

public class DHomeHeaderData implements Serializable {
    public List<DHomeTabItem> tabs;

    public List<DHomeTabItem> getTabs() {
        return tabs;
    }

    public void setTabs(List<DHomeTabItem> tabs) {
        this.tabs = tabs;
    }
}
