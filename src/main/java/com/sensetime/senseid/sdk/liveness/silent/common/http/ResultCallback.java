/*
 * Receives a finished request's HttpResult; RequestTask calls it from onPostExecute on the main
 * thread, and never for a cancelled task.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.http;

public interface ResultCallback {
    void onResult(HttpResult httpResult);
}
