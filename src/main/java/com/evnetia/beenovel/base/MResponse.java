/*
 * Holds the backend's status code, message and payload. The no-argument constructor lets a JSON
 * parser build it; msg has no setter, so it comes only from parsed data, while code and data can
 * also be set in code.
 */
package com.evnetia.beenovel.base;

/**
 * Envelope of every backend answer: {"code":int,"msg":String,"data":...}.
 */
public class MResponse<T> {

    private int code;
    private String msg;
    private T data;

    public MResponse() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
