package app.identity;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class RzHostnameVerifier implements HostnameVerifier {

    // The peer certificate must match the fixed service host, whatever host was requested.
    @Override
    public boolean verify(String hostname, SSLSession ssl) {
        // Ignores the requested hostname and checks the certificate only against this one fixed
        // host.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify("rz.obdavio.gov.cn", ssl);
    }
}
