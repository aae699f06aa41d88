/*
 * Serializable record of one recharge entry, holding a count, a creation timestamp, a source and
 * two type codes, with a display date derived lazily from the timestamp.
 */
package com.evnetia.beenovel.bean;

import android.text.TextUtils;

import java.io.Serializable;

import app.util2.DateUtil;

public class DRechargeListBean implements Serializable {

    private static final long serialVersionUID = -8264019375029218365L;
    private int count;
    private long createTs;
    private String from;
    private int resourceType;
    private int type;

    // Formatted from createTs on first access
    private String date;
    public int getCount() {
        return count;
    }

    public long getCreateTs() {
        return createTs;
    }

    /**
     * Formats createTs through DateUtil only while date is null or empty, then reuses the cached
     * text, so a later setCreateTs does not change a date that has already been formatted.
     */
    public String getDate() {
        if (TextUtils.isEmpty(date)) {
            date = DateUtil.formatDate(createTs);
        }
        return date;
    }

    public String getFrom() {
        return from;
    }

    public int getResourceType() {
        return resourceType;
    }

    public int getType() {
        return type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateTs(long createTs) {
        this.createTs = createTs;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
