/*
 * Receives capture images, errors and status codes for the UI.
 */
package zallero.lvdt.callback;

public interface AuthUiCallback {
    void onCapture(byte[] liveBytes, byte[] idcardBytes, String accessToken);

    void onError(int code, String message);

    void onStatus(int status);
}
