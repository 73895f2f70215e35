/*
 * Turns any throwable from a network call into a ResponeThrowable that carries a numeric code from
 * the nested ERROR constants and a Chinese message for the user. handleException tests the
 * throwable's type in a fixed order and returns at the first match, so each input gets exactly one
 * code. Anything unmatched gets ERROR_NET. The subscriber observers pass both stream errors and
 * exceptions from their own handlers through it before calling onFailure.
 */
package com.belvalin.hospitalsupervision.net.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 统一处理异常
 */
public class ExceptionHandler {
    /**
     * Never returns null, because every branch builds a new ResponeThrowable around e. A null
     * argument fails every instanceof test and ends in the ERROR_NET fallback.
     */
    public static ResponeThrowable handleException(Throwable e) {
        ResponeThrowable ex = null;
        // A failed host lookup raises UnknownHostException, which is usually the symptom of having
        // no network at all, so it gets its own code.
        if (e instanceof UnknownHostException) {
            ex = new ResponeThrowable(e, ERROR.NO_CONNECTED_ERROR);
            ex.setErrorMsg("未检测到网络或网络不可用");
            return ex;
        }
        if (e instanceof ConnectException) {
            ex = new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            ex.setErrorMsg("网络连接失败");
            return ex;
        }
        // Socket read timeouts and Apache connect timeouts both map to TIMEOUT_ERROR.
        if (e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
            ex = new ResponeThrowable(e, ERROR.TIMEOUT_ERROR);
            ex.setErrorMsg("请求网络超时");
            return ex;
        }
        // Retrofit raises HttpException for responses that are not 2xx. The HTTP status only
        // chooses the message, and the code stays HTTP_ERROR.
        if (e instanceof HttpException) {
            HttpException httpExcepton = (HttpException) e;
            ex = new ResponeThrowable(e, ERROR.HTTP_ERROR);
            // Statuses without a case keep this default; for example, a 400 response yields
            // HTTP_ERROR with 未知错误.
            String message = "未知错误";
            switch (httpExcepton.code()) {
                case 401:
                    message = "未授权的请求";
                    break;
                case 403:
                    message = "禁止访问";
                    break;
                case 404:
                    message = "服务器地址未找到";
                    break;
                case 408:
                    message = "请求超时";
                    break;
                case 500:
                    ex.setErrorMsg("服务器出错");
                case 502:
                    message = "服务器异常";
                    break;
                case 302:
                    message = "网络错误";
                    break;
                case 417:
                    message = "接口处理失败";
                    break;
                case 503:
                    message = "服务器不可用";
                    break;
                case 504:
                    message = "网关响应超时";
                    break;
            }
            ex.setErrorMsg(message);
            return ex;
        }
        // Gson, org.json and Android parse failures all become PARSE_ERROR.
        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ResponeThrowable(e, ERROR.PARSE_ERROR);
            ex.setErrorMsg("数据解析错误");
            return ex;
        }
        if (e instanceof SSLHandshakeException) {
            ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            ex.setErrorMsg("证书验证失败");
            return ex;
        }
        // Fallback for every other throwable, including other IOExceptions and runtime exceptions
        // thrown from observer callbacks.
        ex = new ResponeThrowable(e, ERROR.ERROR_NET);
        ex.setErrorMsg("网络连接失败，请稍后再试");
        return ex;
    }

    /**
     * 约定异常
     */
    public static final class ERROR {
        /**
         * 无法解析该异常
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络问题
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 10005;

        /**
         * 连接超时
         */
        public static final int TIMEOUT_ERROR = 1006;

        /**
         * Used for UnknownHostException.
         */
        public static final int NO_CONNECTED_ERROR = 1007;
        /**
         * 其他错误
         */
        public static final int ERROR_NET = 10004;

    }
}
