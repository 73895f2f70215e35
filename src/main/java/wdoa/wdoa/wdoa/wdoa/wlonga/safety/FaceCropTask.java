/*
 * Cuts a face region out of the first photo, using the first face rectangle, and returns it as
 * compressed bytes. The box is widened around the face: half of the extra width goes on each side,
 * three quarters of the extra height goes above, and one quarter goes below. The box is clamped to
 * the bitmap, scaled and centre-cropped to a 150x200 thumbnail, and compressed through
 * AuthSdk.compressToJpegBytes.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.safety;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.ThumbnailUtils;

import java.util.List;
import java.util.concurrent.Callable;

import app.identity.AuthSdk;

/**
 * 从第一张照片中裁剪人脸区域并缩放为150x200的缩略图
 */
public class FaceCropTask implements Callable<byte[]> {
    public final List photos;

    public final List faceRects;

    public FaceCropTask(SilentLivenessManager manager, List photos, List faceRects) {
        this.photos = photos;
        this.faceRects = faceRects;
    }

    @Override
    public byte[] call() {
        Bitmap bitmap = BitmapFactory.decodeByteArray((byte[]) photos.get(0), 0, ((byte[]) photos.get(0)).length);
        // Integer division truncates before the multiply. Example: a face rect at left 100, top
        // 100, right 200, bottom 220 (width 100, height 120) gives cropHeight 120/5*6 = 144 and
        // cropWidth (120+144)/4*3 - 100 = 98.
        int cropHeight = (((Rect) faceRects.get(0)).height()) / 5 * 6;
        int cropWidth = (((Rect) faceRects.get(0)).height() + cropHeight) / 4 * 3 - ((Rect) faceRects.get(0)).width();
        // With those numbers, x = max(100-49, 0) = 51 and y = max(100-108, 0) = 0. On a large
        // enough bitmap the final size is 249-51 = 198 wide and 256-0 = 256 high.
        int x = Math.max(((Rect) faceRects.get(0)).left - (cropWidth / 2), 0);
        int y = Math.max(((Rect) faceRects.get(0)).top - 3 * (cropHeight / 4), 0);
        cropWidth = Math.min(((Rect) faceRects.get(0)).right + (cropWidth / 2), bitmap.getWidth()) - x;
        cropHeight = Math.min(((Rect) faceRects.get(0)).bottom + (cropHeight / 4), bitmap.getHeight()) - y;
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap, x, y, cropWidth, cropHeight);
        // Option 2 is ThumbnailUtils.OPTIONS_RECYCLE_INPUT, so the intermediate cropped bitmap is
        // recycled here.
        resultBitmap = ThumbnailUtils.extractThumbnail(resultBitmap, 150, 200, 2);
        return AuthSdk.compressToJpegBytes(resultBitmap);
    }
}
