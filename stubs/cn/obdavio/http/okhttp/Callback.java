// Stand-in for the HTTP helper library's callback: parse on the call's thread, deliver on the main thread.
package cn.obdavio.http.okhttp;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** runs on the call's thread for a response with a 2xx status */
    public abstract T parseResponse(Response response) throws Exception;

    /** runs on the main thread */
    public abstract void onResponse(T result);

    /** runs on the main thread, for a failed call, a non-2xx status or a parse failure */
    public abstract void onError(Call call, Exception e);
}
