// Stand-in for the HTTP helper library's manager (cancels requests by tag), on top of OkHttp.
package cn.obdavio.http.okhttp;

import okhttp3.Call;

public class OkHttpManager {

    private static final OkHttpManager instance = new OkHttpManager();

    public static OkHttpManager getInstance() {
        return instance;
    }

    public void cancelTag(Object tag) {
        for (Call call : a_2.client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : a_2.client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
