/*
 * Read-only holder of a message row's title, subtitle, cover and image url. It has getters only,
 * so every field is null unless it is set from outside this class.
 */
package com.evnetia.beenovel.bean.messageCenter;

import java.io.Serializable;

/**
 * Display data of a message row.
 */
public class MLayoutDataBean implements Serializable {

    private String title;
    private String subtitle;
    private String cover;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCover() {
        return cover;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
