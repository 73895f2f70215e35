package com.sensetime.senseid.sdk.liveness.silent.common.type;

/**
 * Outcome of a silent-liveness request, as mapped from the HTTP status by BaseHttpRequest.
 */
public enum ResultCode {
    OK,
    STID_E_SERVER_ACCESS,
    STID_E_SERVER_DETECT_FAIL,
    STID_E_API_KEY_INVALID,
    STID_E_SERVER_TIMEOUT
}
