/*
 * Holds one request outcome: the mapped ResultCode, the raw HTTP status, the reply body and
 * headers, and the ResultBase of the task that produced it.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.http;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultBase;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import java.util.List;
import java.util.Map;

public final class HttpResult {
    public ResultBase apiType = null;
    public Map<String, List<String>> headers = null;
    public String body = null;
    public int httpStatus = -1;
    public ResultCode resultCode = null;

    /**
     * Error form: it delegates through the constructor with the unused byte, leaving body and
     * headers null and httpStatus at -1 because no reply was read.
     */
    public HttpResult(ResultCode code, ResultBase type) {
        this(code, type, (byte) 0);
    }

    public HttpResult(ResultCode code, ResultBase type, byte ignored) {
        this(code, null, null, type, -1);
    }

    public HttpResult(ResultCode code, String content, Map<String, List<String>> map, ResultBase type, int status) {
        this.resultCode = code;
        this.body = content;
        this.headers = map;
        this.apiType = type;
        this.httpStatus = status;
    }
}
