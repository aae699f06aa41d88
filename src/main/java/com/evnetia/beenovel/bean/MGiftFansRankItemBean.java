/*
 * Serializable item in a gift fans ranking list, holding rank, gift id and icon, gift count,
 * avatar, name, send time, and whether the entry is the current user. Only getName derives a
 * value: it falls back to a localized default when no name is stored.
 */
package com.evnetia.beenovel.bean;

import android.text.TextUtils;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.MainApplication;

import java.io.Serializable;

/**
 * 粉丝榜列表item 实体
 */

public class MGiftFansRankItemBean implements Serializable {

    /**
     * @rankIndex 排名
     * @presentId 礼物 id
     * @presentIcon 礼物图片
     * @presentCount 送出的礼物数量
     * @avatar 头像
     * @name 用户名字
     * @createTs 送出的时间
     * @me 是否是本人
     */

    private int rankIndex;
    private String presentId;
    private String presentIcon;
    private int presentCount;
    private String avatar;
    private String name;
    private long createTs;
    /**
     * Set from the data source; the bean only stores the value and never computes it.
     */
    private boolean me;

    public String getAvatar() {
        return avatar;
    }

    public long getCreateTs() {
        return createTs;
    }

    /**
     * A null or empty name returns the default_user_name string in its place, while the stored
     * field itself stays unchanged.
     */
    public String getName() {
        if (TextUtils.isEmpty(name)) {
            // Resolved through the application instance, so the bean needs no Context from its
            // caller.
            return MainApplication.getInstance().getResources().getString(R.string.default_user_name);
        }
        return name;
    }

    public int getPresentCount() {
        return presentCount;
    }

    public String getPresentIcon() {
        return presentIcon;
    }

    public String getPresentId() {
        return presentId;
    }

    public int getRankIndex() {
        return rankIndex;
    }

    public boolean isMe() {
        return me;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreateTs(long createTs) {
        this.createTs = createTs;
    }

    public void setMe(boolean me) {
        this.me = me;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPresentCount(int presentCount) {
        this.presentCount = presentCount;
    }

    public void setPresentIcon(String presentIcon) {
        this.presentIcon = presentIcon;
    }

    public void setPresentId(String presentId) {
        this.presentId = presentId;
    }

    public void setRankIndex(int rankIndex) {
        this.rankIndex = rankIndex;
    }
}
