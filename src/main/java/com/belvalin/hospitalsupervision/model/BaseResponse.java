package com.belvalin.hospitalsupervision.model;

/**
 * Envelope of every reply: code, msg and the payload in data. Code 1 means success.
 */
public class BaseResponse<T> {

    public int code;
    public String msg;
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 1;
    }
}
