/*
 * Serializable holder for a list of DBatchConfigBean entries, two integer balances and a vip flag,
 * and it builds one display string from the two balances.
 */
package com.evnetia.beenovel.bean.bookOrder;

import java.io.Serializable;
import java.util.List;

public class BatchConfigText implements Serializable {
    private static final long serialVersionUID = -5335109200799608961L;

    /**
     * config
     */
    private List<DBatchConfigBean> config;

    /**
     * bidBalance
     */
    private int bidBalance;
    /**
     * couponBalance
     */
    private int couponBalance;
    /**
     * vip
     */
    private boolean vip;

    public BatchConfigText() {
    }

    public int getBidBalance() {
        return bidBalance;
    }

    public List<DBatchConfigBean> getConfig() {
        return config;
    }

    public int getCouponBalance() {
        return couponBalance;
    }

    /**
     * Joins both balances into one label, with the bid balance first and the coupon balance in
     * parentheses; bidBalance 120 and couponBalance 30 give "120書幣(30書豆)".
     */
    public String getTextBalance() {
        return bidBalance + "書幣(" + couponBalance + "書豆)";
    }

    public boolean getVip() {
        return vip;
    }

    public void setBidBalance(int bidBalance) {
        this.bidBalance = bidBalance;
    }

    public void setCouponBalance(int couponBalance) {
        this.couponBalance = couponBalance;
    }

    /**
     * Despite its name, this is the only setter for the config list that getConfig returns.
     */
    public void setData(List<DBatchConfigBean> config) {
        this.config = config;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
