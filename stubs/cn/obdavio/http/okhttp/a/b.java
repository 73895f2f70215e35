// Stand-in for the HTTP helper library's request builder (ProGuard name a.b), on top of OkHttp.
package cn.obdavio.http.okhttp.a;

import java.util.Map;

import cn.obdavio.http.okhttp.RequestCall;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class b {

    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected String content;
    protected MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    /** url */
    public b a(String url) {
        this.url = url;
        return this;
    }

    /** tag */
    public b a(Object tag) {
        this.tag = tag;
        return this;
    }

    /** headers */
    public b a(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    /** content: the request body */
    public b b(String content) {
        this.content = content;
        return this;
    }

    /** mediaType of the body */
    public b a(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    /** build: a POST of the content to the url */
    public RequestCall a() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag)
                .post(RequestBody.create(mediaType, content));
        if (headers != null) {
            builder.headers(Headers.of(headers));
        }
        return new RequestCall(builder.build());
    }
}
