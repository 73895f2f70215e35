/*
 * Sends a signed JSON POST on an AsyncTask and hands the outcome to a callback as an HttpResult.
 * Subclasses supply the signatures, client source, sign version, the host (getSdkName, used as the
 * URI authority) and the choice of https. RequestTask builds the URI from that host and its
 * pathSegments, then gets a configured connection through openConnection and buildConnection. It
 * writes the body, reads the reply and maps the HTTP status to a ResultCode. onPostExecute passes
 * the result on, and cancelRequest cancels the task held in listener.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.http;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultBase;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.util.HashUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public abstract class BaseHttpRequest {
    /**
     * The task cancelRequest cancels with interruption and then clears; buildConnection triggers
     * the same when opening fails.
     */
    public RequestTask listener = null;

    public abstract String buildExtraSignature(String time, String bodyHash, String nonce, String apiKey, String timestamp, String signTag, String signVersion);

    public abstract String buildSignature(String time, String bodyHash, String nonce, String apiKey, String timestamp, String signVersion);

    public abstract String getClientSource();

    public abstract String getSdkName();

    public abstract String getSdkVersion();

    /**
     * Chooses the scheme: true gives https, false plain http.
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * owner, pathSegments, body and callback must be set before execute; a null owner or
     * pathSegments throws NullPointerException inside sendRequest, which is reported as
     * STID_E_SERVER_ACCESS.
     */
    public final class RequestTask extends AsyncTask {
        public String apiKey;
        public String body;
        /**
         * Copied into every HttpResult as apiType, error results included.
         */
        public ResultBase resultCode;
        public String sdkName;
        public String sdkVersion;
        public String signTag;
        public String[] pathSegments = null;
        public ResultCallback callback = null;
        public BaseHttpRequest owner = null;
        /**
         * Given to the signature builders as their timestamp argument; the X-SenseTime-Timestamp
         * header instead carries the current time in milliseconds.
         */
        public String timestamp = null;

        private HttpResult sendRequest() {
            try {
                Uri.Builder uriBuilder = new Uri.Builder();
                uriBuilder.scheme(this.owner.isEnabled() ? "https" : "http");
                uriBuilder.encodedAuthority(this.owner.getSdkName());
                for (String sgmt : this.pathSegments) {
                    uriBuilder.appendPath(sgmt);
                }
                Uri request = uriBuilder.build();
                URL url = new URL(request.toString());
                HttpURLConnection conn = BaseHttpRequest.openConnection(this.owner, url, this.apiKey, this.timestamp, this.signTag, this.sdkName, this.sdkVersion, this.body);
                if (conn == null) {
                    return new HttpResult(ResultCode.STID_E_SERVER_ACCESS, this.resultCode);
                }
                // Cancellation is checked before sending, after sending and before each line read,
                // and each time the task disconnects and returns STID_E_SERVER_ACCESS. AsyncTask
                // then calls onCancelled instead of onPostExecute, so the callback never sees that
                // result.
                if (isCancelled()) {
                    conn.disconnect();
                    return new HttpResult(ResultCode.STID_E_SERVER_ACCESS, this.resultCode);
                }
                OutputStream os = conn.getOutputStream();
                os.write(this.body.getBytes());
                os.flush();
                os.close();
                if (isCancelled()) {
                    conn.disconnect();
                    return new HttpResult(ResultCode.STID_E_SERVER_ACCESS, this.resultCode);
                }
                int responseCode = conn.getResponseCode();
                // Non-200 replies are read from the error stream; if it is null, the reader
                // constructor throws NullPointerException and the request ends as
                // STID_E_SERVER_ACCESS.
                InputStream ins = responseCode == 200 ? conn.getInputStream() : conn.getErrorStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(ins));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    // Reading stops at end of stream or when no callback is set. Each line gets a
                    // trailing newline, so reply lines a and b become "a\nb\n".
                    if (line != null && this.callback != null) {
                        if (isCancelled()) {
                            conn.disconnect();
                            return new HttpResult(ResultCode.STID_E_SERVER_ACCESS, this.resultCode);
                        }
                        sb.append(line);
                        sb.append("\n");
                    } else {
                        ins.close();
                        String str = sb.toString();
                        ResultCode caused = ResultCode.STID_E_SERVER_ACCESS;
                        // Only 200, 400, 401 and 408 map to specific codes; any other status, such
                        // as 500, stays STID_E_SERVER_ACCESS, while the raw status still reaches
                        // the result.
                        switch (responseCode) {
                            case 200:
                                caused = ResultCode.OK;
                                break;
                            case 400:
                                caused = ResultCode.STID_E_SERVER_DETECT_FAIL;
                                break;
                            case 401:
                                caused = ResultCode.STID_E_API_KEY_INVALID;
                                break;
                            case 408:
                                caused = ResultCode.STID_E_SERVER_TIMEOUT;
                                break;
                        }
                        conn.disconnect();
                        return new HttpResult(caused, str, conn.getHeaderFields(), this.resultCode, responseCode);
                    }
                }
            } catch (SocketTimeoutException e) {
                // Connect or read timeouts, 15000 ms each from buildConnection, end here as
                // STID_E_SERVER_TIMEOUT with no body or headers.
                e.printStackTrace();
                return new HttpResult(ResultCode.STID_E_SERVER_TIMEOUT, this.resultCode);
            } catch (IOException | SecurityException | NullPointerException e2) {
                e2.printStackTrace();
                return new HttpResult(ResultCode.STID_E_SERVER_ACCESS, this.resultCode);
            }
        }

        @Override
        public final Object doInBackground(Object[] params) {
            return sendRequest();
        }

        @Override
        public final void onPostExecute(Object httpResult) {
            // Runs on the main thread; without a callback the result is dropped.
            HttpResult result = (HttpResult) httpResult;
            if (this.callback != null) {
                this.callback.onResult(result);
            }
        }

        @Override
        public final void onCancelled() {
            // Clears request data and the callback so the cancelled task no longer references
            // them.
            this.apiKey = null;
            this.timestamp = null;
            this.body = null;
            this.resultCode = null;
            this.pathSegments = null;
            this.callback = null;
            super.onCancelled();
        }
    }

    public void cancelRequest() {
        if (this.listener != null) {
            this.listener.cancel(true);
            this.listener = null;
        }
    }

    /**
     * Returns the first 6 hex digits of the SHA-1 of signTag's bytes, or null for a null or empty
     * tag or when SHA1 is unavailable. Masking with 255 keeps negative bytes at two digits: bytes
     * 0x0a, -1, 0x3c begin "0aff3c".
     */
    public static String sha1Prefix(String signTag) {
        if (TextUtils.isEmpty(signTag)) {
            return null;
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            byte[] sha1 = messageDigest.digest(signTag.getBytes());
            if (sha1 != null && sha1.length > 0) {
                String result = "";
                for (byte b : sha1) {
                    result = result + String.format("%02x", Integer.valueOf(b & 255));
                }
                return result.substring(0, 6);
            }
        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }

    private HttpURLConnection buildConnection(URL url, String apiKey, String timestamp, String signTag, String sdkName, String sdkVersion, String body) {
        long time = System.currentTimeMillis();
        // A fresh 32-character hex nonce per request: the UUID with its four hyphens removed.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // Both signatures share the time, nonce and body hash sent in the headers, and the extra
        // one also takes signTag. Their version comes from getSdkVersion, while the sdkVersion
        // argument only fills X-SenseTime-Info-Sdk-Version.
        String signature = buildSignature(String.valueOf(time), HashUtils.hash(body), nonce, apiKey, timestamp, getSdkVersion());
        String signature2 = buildExtraSignature(String.valueOf(time), HashUtils.hash(body), nonce, apiKey, timestamp, signTag, getSdkVersion());
        try {
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("X-SenseTime-App-Sign-Version", getSdkVersion());
            conn.setRequestProperty("X-SenseTime-Api-Key", apiKey);
            conn.setRequestProperty("X-SenseTime-Timestamp", String.valueOf(time));
            conn.setRequestProperty("X-SenseTime-Nonce", nonce);
            conn.setRequestProperty("X-SenseTime-Signature", signature);
            conn.setRequestProperty("X-SenseTime-Signature-Extra", signature2);
            conn.setRequestProperty("X-SenseTime-Client-Source", getClientSource());
            // Carries the sha1Prefix of signTag, not the tag itself.
            conn.setRequestProperty("X-SenseTime-App-Sign-Tag", sha1Prefix(signTag));
            conn.setRequestProperty("X-SenseTime-Info-Sdk-Version", sdkVersion);
            conn.setRequestProperty("X-SenseTime-Info-Sdk-Name", sdkName);
            conn.setRequestProperty("X-SenseTime-Info-Platform", "android");
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            return conn;
        } catch (IOException e) {
            // Cancels whatever task listener holds; sendRequest then turns the null return into
            // STID_E_SERVER_ACCESS.
            cancelRequest();
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Static entry through which RequestTask reaches the owner's private buildConnection.
     */
    public static HttpURLConnection openConnection(BaseHttpRequest request, URL url, String apiKey, String timestamp, String signTag, String sdkName, String sdkVersion, String body) {
        return request.buildConnection(url, apiKey, timestamp, signTag, sdkName, sdkVersion, body);
    }
}
