package com.sensetime.senseid.sdk.liveness.silent.common.a;

/**
 * Invoked from onPostExecute on the main thread, and never for cancelled tasks.
 */
public interface ResultCallback {
    void onResult(HttpResult httpResult);
}
