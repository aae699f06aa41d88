/*
 * Serializable record of a single chapter order holding bid and coupon balances, the chapter's id
 * and index and a consume count, each with a plain getter and setter and no derived values.
 */
package com.evnetia.beenovel.bean.bookOrder;

import java.io.Serializable;

public class DChapterOrder implements Serializable {
    private static final long serialVersionUID = -8612008162165493773L;

    /**
     * bidBalance
     */
    private int bidBalance;
    /**
     * chapterId
     */
    private long chapterId;
    /**
     * chapterIndex
     */
    private int chapterIndex;
    /**
     * consumeCount
     */
    private int consumeCount;
    /**
     * couponBalance
     */
    private int couponBalance;

    /**
     * Every field stays 0 until a setter runs, so a chapterId of 0 cannot by itself show whether
     * it was set.
     */
    public DChapterOrder() {
    }

    public int getBidBalance() {
        return bidBalance;
    }

    public long getChapterId() {
        return chapterId;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getConsumeCount() {
        return consumeCount;
    }

    public int getCouponBalance() {
        return couponBalance;
    }

    public void setBidBalance(int bidBalance) {
        this.bidBalance = bidBalance;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    /**
     * Stored as given; this class never adjusts the balances by this count.
     */
    public void setConsumeCount(int consumeCount) {
        this.consumeCount = consumeCount;
    }

    public void setCouponBalance(int couponBalance) {
        this.couponBalance = couponBalance;
    }
}
