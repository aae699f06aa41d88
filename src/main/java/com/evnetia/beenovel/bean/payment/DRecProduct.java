package com.evnetia.beenovel.bean.payment;

/**
 * A product with extra coupons and a type such as countdown or rec. Price and count fields come
 * from DProduct.
 */
public class DRecProduct extends DProduct {


    /**
     * type : countdown
     * countDownSeconds : 0
     * moreCouponCount : 520
     * id : product_f_3000_103
     * bidCount : 3000
     * couponCount : 100
     * price : 148
     */


    //更多的书豆数量
    private int moreCouponCount;
    //优惠时间
    private long countDownSeconds;
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    /**
     * A product without a type is neither. The match ignores case, so "Countdown" also counts.
     */
    public boolean isCountdown() {
        return "countdown".equalsIgnoreCase(type);
    }

    public boolean isRec() {
        return "rec".equalsIgnoreCase(type);
    }

    public void setCountDownSeconds(long countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
    }

    public void setMoreCouponCount(int moreCouponCount) {
        this.moreCouponCount = moreCouponCount;
    }

    public int getMoreCouponCount() {
        return moreCouponCount;
    }

    /**
     * Base gifts without moreCouponCount. For couponCount 100, vipCouponCount 0 and
     * moreCouponCount 520, this gives 100 and getTotalGifts gives 620.
     */
    public int getTotalGifts2() {
        return couponCount + vipCouponCount;
    }

    public String getType() {
        return type;
    }
    @Override
    public int getTotalGifts() {
        return couponCount + vipCouponCount + moreCouponCount;
    }

    /**
     * Returns milliseconds: a stored value of 90 gives 90000.
     */
    public long getCountDownSeconds() {
        return countDownSeconds * 1000;
    }
}
