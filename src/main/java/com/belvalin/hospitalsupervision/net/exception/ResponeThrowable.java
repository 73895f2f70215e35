package com.belvalin.hospitalsupervision.net.exception;

/**
 * A failed request: the server's code (999 = no data) or an ExceptionHandler.ERROR code, and the
 * message to show.
 */
public class ResponeThrowable extends Exception {

    private final int code;
    private String errorMsg;

    public ResponeThrowable(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
