/*
 * Serializable record of a batch order: bid and coupon balances, the starting chapter's id and
 * index, a consume count and a batch size; it holds the same fields as DChapterOrder plus size,
 * and it computes nothing itself.
 */
package com.evnetia.beenovel.bean.bookOrder;

import java.io.Serializable;

public class DBatchOrderBean implements Serializable {
    private static final long serialVersionUID = -544486260581591656L;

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
     * size
     */
    private int size;


    /**
     * The no-argument constructor leaves every number at 0 until a setter runs, so an unset
     * chapterId reads as 0.
     */
    public DBatchOrderBean() {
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

    public int getSize() {
        return size;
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
     * Stored as given; nothing here ties consumeCount to the two balances or subtracts it from
     * them.
     */
    public void setConsumeCount(int consumeCount) {
        this.consumeCount = consumeCount;
    }

    public void setCouponBalance(int couponBalance) {
        this.couponBalance = couponBalance;
    }

    /**
     * No check is made, so a zero or negative size is stored as given.
     */
    public void setSize(int size) {
        this.size = size;
    }
}
