package app.identity.net.callback;

import okhttp3.Call;

/**
 * Result of one SDK request. The requests call onResult and onFailure; a caller overrides
 * whichever of the names it uses, as each default passes the call on to the next one.
 */
public abstract class AuthCallback<T> {

    public void onResult(T response, String body, int code) {
        onResponse(response, body, code);
    }

    public void onResponse(T response, String body, int code) {
        onSuccess(response, body, code);
    }

    public void onSuccess(T response, String body, int code) {
    }

    public void onFailure(Call call, Exception e) {
        onError(call, e);
    }

    public void onError(Call call, Exception e) {
    }
}
