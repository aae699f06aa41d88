/*
 * Carries a user's account state: bid and coupon balances, VIP and ads flags, a product id, a
 * price string and an unread count. Every value is stored and returned unchanged, and unset
 * numbers read as 0.
 */
package com.evnetia.beenovel.bean.payment;

import java.io.Serializable;

public class DBalanceBean implements Serializable {
    private static final long serialVersionUID = -4734001891756995311L;
    /**
     * entity : {"bidBalance":314254,"couponBalance":520,"productId":"none","price":"","ads":false,"vip":false}
     */

    private int bidBalance;
    private int couponBalance;
    //是否是vip
    private boolean vip;
    //是否开通看广告的功能
    private boolean ads;

    /**
     * In the sample this holds "none" rather than null, so a non-null productId does not by itself
     * point to a real product.
     */
    private String productId;

    //price: 充值的价格
    private String price;

    public int getBidBalance() {
        return bidBalance;
    }

    public int getCouponBalance() {
        return couponBalance;
    }

    public boolean isVip() {
        return vip;
    }

    /**
     * Named differently from its field: this reads ads, which setAds writes.
     */
    public boolean isEnableAds() {
        return ads;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public void setAds(boolean ads) {
        this.ads = ads;
    }

    public void setBidBalance(int bidBalance) {
        this.bidBalance = bidBalance;
    }

    public void setCouponBalance(int couponBalance) {
        this.couponBalance = couponBalance;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    /**
     * Declared apart from the other fields, but it is still serialized with them because it is not
     * transient. It defaults to 0.
     */
    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
