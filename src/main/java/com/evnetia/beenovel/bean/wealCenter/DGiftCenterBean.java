/*
 * Top-level payload of the gift center. It holds the task list of DWealBean entries and the
 * check-in list of DCheckInBean days, plus a validity flag and the reward-ad wait in seconds.
 */
package com.evnetia.beenovel.bean.wealCenter;

import java.io.Serializable;
import java.util.List;

public class DGiftCenterBean implements Serializable {

    /**
     * Fixed stream ID; changing it stops older serialized instances from deserializing.
     */
    private static final long serialVersionUID = 6310772112740988384L;

    /**
     * dailyGiftList:每日礼包任务列表
     * dailyCheckList:签到模块
     * presentValid:每日礼包是否有效
     * rewardAdInterval:查看奖励广告的间隔(秒)
     */

    private boolean presentValid;

    /**
     * The value is in seconds, so 1800 / 60 = 30 minutes. It stays 1800 unless setRewardAdInterval
     * is called.
     */
    private int rewardAdInterval = 1800; //默认30分钟

    /**
     * Both lists stay null until their setters run, so callers must handle null as well as empty.
     */
    private List<DWealBean> dailyGiftList;

    private List<DCheckInBean> dailyCheckList;

    public List<DCheckInBean> getDailyCheckList() {
        return dailyCheckList;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean.
     */
    public List<DWealBean> getDailyGiftList() {
        return dailyGiftList;
    }

    public int getRewardAdInterval() {
        return rewardAdInterval;
    }

    public boolean isPresentValid() {
        return presentValid;
    }

    public void setDailyCheckList(List<DCheckInBean> dailyCheckList) {
        this.dailyCheckList = dailyCheckList;
    }

    public void setDailyGiftList(List<DWealBean> dailyGiftList) {
        this.dailyGiftList = dailyGiftList;
    }

    public void setPresentValid(boolean presentValid) {
        this.presentValid = presentValid;
    }

    public void setRewardAdInterval(int rewardAdInterval) {
        this.rewardAdInterval = rewardAdInterval;
    }
}
