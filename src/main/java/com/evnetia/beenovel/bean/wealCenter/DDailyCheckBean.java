/*
 * Holds the result of a daily check-in. It carries the reward just granted, the two balances after
 * it and a result code, plus flags for membership and for showing an interstitial ad.
 */
package com.evnetia.beenovel.bean.wealCenter;

import java.io.Serializable;

public class DDailyCheckBean implements Serializable {

    /**
     * Fixed stream ID; changing it stops older serialized instances from deserializing.
     */
    private static final long serialVersionUID = 5318204140889684268L;

    /**
     * addCount:签到获得礼物数量
     * bidBalance:Bid Coin 数量
     * couponBalance:礼包卷数量
     * giftCode:签到结果码
     * vip:是否会员
     * showInterstitialAds:是否展示插屏广告
     */

    private int addCount;

    private int bidBalance;

    private int couponBalance;

    /**
     * Kept as a raw int; this class gives no meaning to any particular value.
     */
    private int giftCode;

    private boolean vip;

    private boolean showInterstitialAds = false; //默认不展示

    public int getAddCount() {
        return addCount;
    }

    public int getBidBalance() {
        return bidBalance;
    }

    public int getCouponBalance() {
        return couponBalance;
    }

    public int getGiftCode() {
        return giftCode;
    }

    public boolean isShowInterstitialAds() {
        return showInterstitialAds;
    }

    public boolean isVip() {
        return vip;
    }

    public void setAddCount(int addCount) {
        this.addCount = addCount;
    }

    public void setBidBalance(int bidBalance) {
        this.bidBalance = bidBalance;
    }

    public void setCouponBalance(int couponBalance) {
        this.couponBalance = couponBalance;
    }

    public void setGiftCode(int giftCode) {
        this.giftCode = giftCode;
    }

    public void setShowInterstitialAds(boolean showInterstitialAds) {
        this.showInterstitialAds = showInterstitialAds;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
