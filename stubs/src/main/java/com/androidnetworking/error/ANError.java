/*
 * Stand-in for Fast Android Networking's ANError (see com.androidnetworking.AndroidNetworking): a
 * failed request, with the HTTP code, the body and a detail as the caller reads and sets them.
 */
package com.androidnetworking.error;

import okhttp3.Response;

public class ANError extends Exception {
    private int errorCode = 0;
    private String errorBody;
    private String errorDetail;

    /**
     * The response is dropped here; the library keeps it.
     */
    public ANError(Response response) {
    }

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable throwable) {
        super(throwable);
        errorDetail = "connectionError";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public void setErrorBody(String errorBody) {
        this.errorBody = errorBody;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }
}
