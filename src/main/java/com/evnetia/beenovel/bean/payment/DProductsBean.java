/*
 * Groups what a purchase screen receives: a ProductGift bundle, a DPopVO, the regular product list
 * and the recommended products. Recommended entries are DRecProduct, which extends DProduct, so
 * they also carry a type, countdown seconds and moreCouponCount. The regular list's accessors are
 * named getDProduct and setDProduct, while the field itself is product.
 */
package com.evnetia.beenovel.bean.payment;

import java.io.Serializable;
import java.util.List;

public class DProductsBean implements Serializable {

    private static final long serialVersionUID = -6726840776870669959L;

    /**
     * productGift : {"totalCouponCount":520,"totalBidCount":314052,"couponCountPerDay":100,"durationDay":5,"price":"660","id":"product_gift_10"}
     * popVo : {"icon":"/dc/download?key=/static/static/0/drama/vip.png","sim":"20币=1元,充值300元得2000币","diff":"$70@72H优惠60%"}
     * product : [{"id":"product_20_1","bidCount":20,"couponCount":100,"price":"1"},{"id":"product_200_10","bidCount":200,"couponCount":500,"price":"10"}]
     * recProduct : [{"type":"countdown","countDownSeconds":0,"moreCouponCount":520,"id":"product_f_3000_103","bidCount":3000,"couponCount":100,"price":"148"},{"id":"product_f_11_104","bidCount":11,"couponCount":200,"price":"9"}]
     */

    private ProductGift productGift;
    private DPopVO popVo;
    /**
     * Both list getters return the reference as set, or null if nothing was set.
     */
    private List<DProduct> product;
    /**
     * Holds DRecProduct entries, whose getTotalGifts adds moreCouponCount. For example, the first
     * sample entry has couponCount 100 and moreCouponCount 520, giving 620 plus any
     * vipCouponCount.
     */
    private List<DRecProduct> recProduct;

    public List<DProduct> getDProduct() {
        return product;
    }

    public List<DRecProduct> getRecProduct() {
        return recProduct;
    }

    public void setRecProduct(List<DRecProduct> recProduct) {
        this.recProduct = recProduct;
    }

    public DPopVO getPopVo() {
        return popVo;
    }

    public void setPopVo(DPopVO vo) {
        this.popVo = vo;
    }

    public void setProductGift(ProductGift productGift) {
        this.productGift = productGift;
    }

    public ProductGift getProductGift() {
        return productGift;
    }

    public void setDProduct(List<DProduct> product) {
        this.product = product;
    }




    /**
     * A non-static inner class, so in plain Java it needs an enclosing DProductsBean to be
     * constructed. Java serialization of it also writes that outer instance.
     */
    public class ProductGift implements Serializable {
        /**
         * totalCouponCount : 520
         * totalBidCount : 314052
         * couponCountPerDay : 100
         * durationDay : 5
         * price : 660
         * id : product_gift_10
         */

        private int couponCountPerDay;
        //天数
        private int durationDay;
        private String id;
        /**
         * Kept as a string, "660" in the sample, so callers must parse it before doing any
         * arithmetic.
         */
        private String price;
        private int totalBidCount;
        /**
         * Stored as given rather than derived from couponCountPerDay and durationDay. In the
         * sample those are 100 and 5, while the total is 520.
         */
        private int totalCouponCount;

        public int getCouponCountPerDay() {
            return couponCountPerDay;
        }

        public int getDurationDay() {
            return durationDay;
        }

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public int getTotalBidCount() {
            return totalBidCount;
        }

        public int getTotalCouponCount() {
            return totalCouponCount;
        }

        public void setCouponCountPerDay(int couponCountPerDay) {
            this.couponCountPerDay = couponCountPerDay;
        }

        public void setDurationDay(int durationDay) {
            this.durationDay = durationDay;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTotalBidCount(int totalBidCount) {
            this.totalBidCount = totalBidCount;
        }

        public void setTotalCouponCount(int totalCouponCount) {
            this.totalCouponCount = totalCouponCount;
        }
    }




}
