/*
 * Receives an authentication outcome: face bytes with token, or failure.
 */
package zallero.lvdt.callback;

public interface AuthCallback {
    void onData(byte[] faceBytes, String accessToken);

    void onFailure(int code, String message);
}
