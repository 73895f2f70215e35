// Stand-in for the HTTP helper library (ProGuard name a_2: its entry point) the SDK posts through, on top of OkHttp.
package cn.obdavio.http.okhttp;

import okhttp3.OkHttpClient;

/**
 * Holds the client the SDK configured and starts request builders.
 */
public class a_2 {

    static OkHttpClient client = new OkHttpClient();
    static boolean debug;

    /** initClient: the client every request goes through */
    public static void a(OkHttpClient okHttpClient, boolean debugMode) {
        if (okHttpClient != null) {
            client = okHttpClient;
        }
        debug = debugMode;
    }

    /** postString: a builder for a POST with a string body */
    public static cn.obdavio.http.okhttp.a.a_2 b() {
        return new cn.obdavio.http.okhttp.a.a_2();
    }
}
