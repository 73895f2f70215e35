// Stand-in for the HTTP helper library's string-body POST builder (ProGuard name a.a_2), on top of OkHttp.
package cn.obdavio.http.okhttp.a;

public class a_2 extends b {
}
