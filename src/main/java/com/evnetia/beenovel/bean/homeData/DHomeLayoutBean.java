/*
 * Describes one home-screen module: a code, a layout name, a title, an expiry timestamp, a more
 * flag and a list of rows. Each row is a map from String to Object, so the code that reads it must
 * check or cast every value itself.
 */
package com.evnetia.beenovel.bean.homeData;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DHomeLayoutBean implements Serializable {

    private String code;
    private String layout;
    private List<Map<String, Object>> data;
    private String title;
    /**
     * Stored as a raw long. Nothing in this class compares it with the current time.
     */
    private long expireTimestamp;
    /**
     * Starts as false, so isMore stays false unless setMore(true) is called.
     */
    private boolean more = false;

    public String getCode() {
        return code;
    }

    public List<Map<String, Object>> getData() {
        return data;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public String getLayout() {
        return layout;
    }

    public String getTitle() {
        return title;
    }

    public boolean isMore() {
        return more;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<Map<String, Object>> data) {
        this.data = data;
    }

    public void setExpireTimestamp(long expireTimestamp) {
        this.expireTimestamp = expireTimestamp;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
