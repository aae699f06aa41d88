/*
 * Describes one day in the check-in strip of the gift center. Each instance marks whether it is
 * the current day, its position, its reward size and whether it has been claimed.
 */
package com.evnetia.beenovel.bean.wealCenter;

import java.io.Serializable;

public class DCheckInBean implements Serializable {

    /**
     * Fixed stream ID; changing it stops older serialized instances from deserializing.
     */
    private static final long serialVersionUID = 4979009374906575429L;

    /**
     * isToday:当天的对象
     * dayCount:第几天
     * giftCount:奖励的数量
     * hasCheck:是否已签到
     */

    private boolean isToday;

    private int dayCount;

    private int giftCount;

    private boolean hasCheck;

    public int getDayCount() {
        return dayCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public boolean isHasCheck() {
        return hasCheck;
    }

    public boolean isToday() {
        return isToday;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setHasCheck(boolean hasCheck) {
        this.hasCheck = hasCheck;
    }

    /**
     * The accessor pair is isToday/setToday, so JavaBeans tools see this boolean property as
     * "today".
     */
    public void setToday(boolean today) {
        isToday = today;
    }
}
