/*
 * Carries an integer event code and an optional payload for RxBus; the code-only constructor
 * leaves the payload null, so subscribers branch on getCode.
 */
package com.belvalin.hospitalsupervision.receiver;

/**
 * 应用程序事件类，通过RxBus发布
 */
public class BusEvent<T> {
    private int code = -1;
    private final T data;


    public BusEvent(int code) {
        this(code, null);
    }

    public BusEvent(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
