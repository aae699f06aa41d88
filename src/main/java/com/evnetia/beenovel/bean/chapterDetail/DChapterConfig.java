/*
 * Holds the pricing and navigation data for one chapter. It stores the chapter's id and index, the
 * previous chapter's id and index, the reader's two balances, a VIP flag and the chapter's price.
 * Each value is written through a setter and read back unchanged. isInvest, getTextBalance and
 * getStringId compute their results from whatever values were last set. Unset numbers read as 0
 * and vip reads as false.
 */
package com.evnetia.beenovel.bean.chapterDetail;

import java.io.Serializable;

public class DChapterConfig implements Serializable {
    private static final long serialVersionUID = 5439961656301786377L;

    private long chapterId;

    public long geChapterId() {
        return chapterId;
    }

    /**
     * Gives the decimal text of chapterId. For example, 1024 gives "1024", and an id that was
     * never set gives "0".
     */
    public String getStringId() {
        return chapterId + "";
    }



    //是否是VIP
    private boolean vip;
    //书币余额
    private int bidBalance;
    //书豆余额
    private int couponBalance;

    //一次性消费
    private int consumeCount;

    //原始消费价钱
    private int originConsumeCount;

    //上一章id
    private long lastChapterId;

    //章节索引
    private int chapterIndex;

    //上一章章节索引
    private int lastChapterIndex;

    public int getChapterIndex() {
        return chapterIndex;
    }

    public int getLastChapterIndex() {
        return lastChapterIndex;
    }

    /**
     * Compares only bidBalance with consumeCount, and couponBalance plays no part. With bidBalance
     * 30, a consumeCount of 30 gives true and 31 gives false. A consumeCount of 0 gives true for
     * any balance that is not negative.
     */
    public boolean isInvest() {
        return bidBalance >= consumeCount;
    }

    public long getLastChapterId() {
        return lastChapterId;
    }

    public int getOriginConsumeCount() {
        return originConsumeCount;
    }

    public int getConsumeCount() {
        return consumeCount;
    }

    public int getBidBalance() {
        return bidBalance;
    }



    public int getCouponBalance() {
        return couponBalance;
    }

    public boolean getVip() {
        return vip;
    }

    /**
     * Joins both balances with their unit labels. For example, bidBalance 12 and couponBalance 5
     * give "12書幣(5書豆)".
     */
    public String getTextBalance() {
        return bidBalance + "書幣" +  "(" + couponBalance + "書豆" + ")";
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setBidBalance(int bidBalance) {
        this.bidBalance = bidBalance;
    }

    public void setConsumeCount(int consumeCount) {
        this.consumeCount = consumeCount;
    }

    public void setCouponBalance(int couponBalance) {
        this.couponBalance = couponBalance;
    }

    public void setOriginConsumeCount(int originConsumeCount) {
        this.originConsumeCount = originConsumeCount;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setLastChapterId(long lastChapterId) {
        this.lastChapterId = lastChapterId;
    }

    public void setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public void setLastChapterIndex(int lastChapterIndex) {
        this.lastChapterIndex = lastChapterIndex;
    }
}
