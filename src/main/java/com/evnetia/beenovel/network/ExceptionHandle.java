/*
 * Wraps a request failure's cause together with a numeric code; the constructor leaves message
 * unset.
 */
package com.evnetia.beenovel.network;

public class ExceptionHandle {

    public static class ResponeThrowable extends Exception {
        public int code;
        public String message;

        public ResponeThrowable(Throwable cause, int code) {
            super(cause);
            this.code = code;
        }
    }
}
