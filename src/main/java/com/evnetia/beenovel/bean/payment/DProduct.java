/*
 * Describes one purchasable product and also serves as a list item through MultiTypeItem by
 * reporting itemType and spanSize. It stores bid and coupon counts, a VIP coupon count, a
 * totalCouponCount supplied as given, two price strings and the public orderId and productId
 * fields. getTotalGifts adds couponCount and vipCouponCount on each call. DRecProduct overrides
 * getTotalGifts to add moreCouponCount, reading the package-private counts directly.
 */
package com.evnetia.beenovel.bean.payment;

import adapter.MultiTypeItem;

import java.io.Serializable;

public class DProduct implements MultiTypeItem, Serializable {

    private static final long serialVersionUID = -2134881323770043887L;
    String id;
    int bidCount;
    int couponCount;
    String price;
    /**
     * Starts non-null, so getPriceGP never returns null unless setPriceGP(null) is called.
     */
    String priceGP = "";

    /**
     * Starts at 2 for every instance, and setItemType replaces it per instance. Being protected,
     * it is also open to subclasses.
     */
    protected int itemType = 2;

    public int getBidCount() {
        return bidCount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public String getId() {
        return id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getPrice() {
        return price;
    }

    public int getSpanSize() {
        return spanSize;
    }

    /**
     * Starts at 1 until setSpanSize is called.
     */
    private int spanSize = 1;

    public void setBidCount(int bidCount) {
        this.bidCount = bidCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    /**
     * Computed on each call. For example, couponCount 100 and vipCouponCount 20 give 120. The
     * result is separate from totalCouponCount, which is stored exactly as given.
     */
    public int getTotalGifts() {
        return couponCount + vipCouponCount;
    }

    public int getVipCouponCount() {
        return vipCouponCount;
    }

    public void setVipCouponCount(int vipCouponCount) {
        this.vipCouponCount = vipCouponCount;
    }

    int vipCouponCount;

    public String getPriceGP() {
        return priceGP;
    }

    public void setPriceGP(String priceGP) {
        this.priceGP = priceGP;
    }

    public int getTotalCouponCount() {
        return totalCouponCount;
    }

    public void setTotalCouponCount(int totalCouponCount) {
        this.totalCouponCount = totalCouponCount;
    }

    private int totalCouponCount;

    public static final int layout_col_1_A = 1;//横向一行两列
    public static final int layout_col_2 = 2;//三行两列
    public static final int layout_col_1_B = 3; //横向一行两列,一列的宽度根据内容来确定

    /**
     * These public fields sit outside the getters. orderId starts at -1, and productId is a field
     * separate from id.
     */
    public long orderId = -1;
    public String productId = "";
}
