// Stand-in for the LINE SDK (com.linecorp.linesdk:linesdk): LineApiResponse.
package com.linecorp.linesdk;

public class LineApiResponse<R> {

    private final boolean success;
    private final boolean networkError;
    private final R responseData;
    private final LineApiError errorData;

    private LineApiResponse(boolean success, boolean networkError, R responseData, LineApiError errorData) {
        this.success = success;
        this.networkError = networkError;
        this.responseData = responseData;
        this.errorData = errorData;
    }

    public static <T> LineApiResponse<T> createAsSuccess(T responseData) {
        return new LineApiResponse<>(true, false, responseData, LineApiError.DEFAULT);
    }

    /**
     * Takes a plain network-error flag, whereas the LINE SDK takes a LineApiResponseCode and
     * derives isNetworkError from it.
     */
    public static <T> LineApiResponse<T> createAsError(boolean networkError, LineApiError errorData) {
        return new LineApiResponse<>(false, networkError, null, errorData);
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isNetworkError() {
        return networkError;
    }

    public LineApiError getErrorData() {
        return errorData;
    }
}
