/*
 * Receives face and ID card image bytes with a path id.
 */
package zallero.lvdt.callback;

public interface ImageResultCallback {
    void onResult(byte[] faceBitmap, byte[] idcardBitmap, String imagePathId);
}
