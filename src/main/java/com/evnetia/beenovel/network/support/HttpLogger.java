/*
 * Forwards each HTTP log message to the app logger at warning level, prefixed with "http : ".
 */
package com.evnetia.beenovel.network.support;

import app.util2.Logger;

public class HttpLogger implements MLoggingInterceptor.LogListener {
    @Override
    public void log(String message) {
        Logger.logWarn("http : " + message);
    }
}
