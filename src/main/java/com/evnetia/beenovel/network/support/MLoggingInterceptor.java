/*
 * Logs each call in four steps, each as a separate message to the listener: method and url, the
 * request body, the status with url and elapsed milliseconds, and then the response body.
 */
package com.evnetia.beenovel.network.support;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * OkHttp interceptor that hands each request and response line (with bodies) to a LogListener.
 */
public class MLoggingInterceptor implements Interceptor {

    public interface LogListener {
        void log(String message);
    }

    private final LogListener listener;

    public MLoggingInterceptor(LogListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        listener.log("--> " + request.method() + " " + request.url());
        // A body of unknown length (-1) is still logged; only a declared length of 0 is skipped.
        // The body is copied into a Buffer and read as UTF-8 text.
        if (request.body() != null && request.body().contentLength() != 0) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            listener.log(buffer.readUtf8());
        }
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        listener.log("<-- " + response.code() + " " + request.url()
                + " (" + (System.currentTimeMillis() - start) + "ms)");
        // peekBody copies the body without consuming it, so the caller can still read the returned
        // response.
        listener.log(response.peekBody(Long.MAX_VALUE).string());
        return response;
    }
}
