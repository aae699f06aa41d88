/*
 * Models one task in the daily gift list. A task carries status codes, display text, reward size
 * and reading progress. Through readTasks, a task can hold child tasks of the same type, so the
 * data forms a tree of any depth. The class only stores values set from outside and computes none
 * of them.
 */
package com.evnetia.beenovel.bean.wealCenter;

import java.io.Serializable;
import java.util.List;

public class DWealBean implements Serializable {

    /**
     * Fixed stream ID; changing it stops older serialized instances from deserializing.
     */
    private static final long serialVersionUID = 5248749471483221656L;

    /**
     * 状态码
     */
    private int code;

    /**
     * 完成状态码
     */
    private int completeStateCode;

    /**
     * 完成状态标题
     */
    private String completeStateTitle;

    /**
     * 内容
     */
    private String detail;

    /**
     * 奖励的数量
     */
    private int giftCount;

    /**
     * 已经领取的任务数量
     */
    private int hasGetReadTaskCount;

    /**
     * 阅读进度
     */
    private int readProgress;

    /**
     * 子任务
     */
    private List<DWealBean> readTasks;

    /**
     * 需要阅读的时长
     */
    private long readTime;

    /**
     * 显示标题
     */
    private String title;

    public int getCode() {
        return code;
    }

    public int getCompleteStateCode() {
        return completeStateCode;
    }

    public String getCompleteStateTitle() {
        return completeStateTitle;
    }

    public String getDetail() {
        return detail;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getHasGetReadTaskCount() {
        return hasGetReadTaskCount;
    }

    public int getReadProgress() {
        return readProgress;
    }

    /**
     * Returns the stored list, not a copy, so edits through it change this task's children
     * directly.
     */
    public List<DWealBean> getReadTasks() {
        return readTasks;
    }

    public long getReadTime() {
        return readTime;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCompleteStateCode(int completeStateCode) {
        this.completeStateCode = completeStateCode;
    }

    public void setCompleteStateTitle(String completeStateTitle) {
        this.completeStateTitle = completeStateTitle;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public void setHasGetReadTaskCount(int hasGetReadTaskCount) {
        this.hasGetReadTaskCount = hasGetReadTaskCount;
    }

    public void setReadProgress(int readProgress) {
        this.readProgress = readProgress;
    }

    public void setReadTasks(List<DWealBean> readTasks) {
        this.readTasks = readTasks;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
