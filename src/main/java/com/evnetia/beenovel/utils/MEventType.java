package com.evnetia.beenovel.utils;

/**
 * 事件类型
 */
public enum MEventType {
    /**
     * ordinal() and values() follow this order; adding a type before ERROR shifts the ordinal of
     * ERROR.
     */
    NORMAL,//正常事件
    ERROR,//异常事件
}
