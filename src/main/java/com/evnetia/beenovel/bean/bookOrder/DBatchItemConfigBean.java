/*
 * Serializable description of one batch item: a chapter id and code, a run given as a start index
 * and a size, and an original and a discounted resource count, from which it derives the end
 * position, the id as text and whether any discount applies.
 */
package com.evnetia.beenovel.bean.bookOrder;

import java.io.Serializable;

public class DBatchItemConfigBean implements Serializable {
    private static final long serialVersionUID = -8716260813003784491L;

    /**
     * chapterId
     */
    private long chapterId;
    /**
     * code
     */
    private String code;
    /**
     * discountResourceCount
     */
    private int discountResourceCount;
    /**
     * originResourceCount
     */
    private int originResourceCount;
    /**
     * size
     */
    private int size;
    /**
     * startIndex
     */
    private int startIndex;

    public DBatchItemConfigBean() {
    }

    public long getChapterId() {
        return chapterId;
    }

    public String getCode() {
        return code;
    }

    public int getDiscountResourceCount() {
        return discountResourceCount;
    }

    /**
     * Returns startIndex plus size with no bounds check; startIndex 10 and size 5 give 15, the
     * position just after indexes 10 to 14.
     */
    public int getLastPos() {
        return startIndex + size;
    }

    public int getOriginResourceCount() {
        return originResourceCount;
    }

    public int getSize() {
        return size;
    }

    public int getStartIndex() {
        return startIndex;
    }

    /**
     * Decimal text of chapterId, so 4021 gives "4021".
     */
    public String getStringId() {
        return chapterId + "";
    }

    /**
     * True only when the two counts are equal: originResourceCount 20 and discountResourceCount 20
     * give true, while 20 and 16 give false, and so does a discount count larger than the origin
     * count.
     */
    public boolean isNoOFF() {
        return originResourceCount == discountResourceCount;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDiscountResourceCount(int discountResourceCount) {
        this.discountResourceCount = discountResourceCount;
    }

    public void setOriginResourceCount(int originResourceCount) {
        this.originResourceCount = originResourceCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
}
