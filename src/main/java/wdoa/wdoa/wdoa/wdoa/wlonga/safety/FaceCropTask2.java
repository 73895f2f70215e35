/*
 * Takes a photo bitmap, finds the faces in it with the platform FaceDetector, crops one region
 * covering all of them and returns that region as a Base64 JPEG string. The image is first rotated
 * by its EXIF angle on API 24 and above, padded to even dimensions and turned into a mutable
 * RGB_565 copy, which is the input the detector accepts. Each face adds a square around its eye
 * midpoint, and the union of these squares becomes the crop. If no face is found, an exception is
 * thrown. Both the working bitmaps and the caller's source bitmap are recycled, so the source
 * cannot be reused after the call.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.safety;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.ZalleRoConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import app.identity.AuthSdk;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.FaceFrameConfig;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.FaceFrameConfig.ImageFrame;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.FaceFrameConfig.MarginMode;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.ImageUtils;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.SdkLogger;

/**
 * Raw Callable, so call() hands back the Base64 string typed as Object; it can be submitted to an
 * ExecutorService.
 */
public class FaceCropTask2 implements Callable
{
    public final TakePhotoHelper contextHolder;
    public final Bitmap source;

    public FaceCropTask2(TakePhotoHelper contextHolder, Bitmap source)
    {
        this.contextHolder = contextHolder;
        this.source = source;
    }

    /**
     * Returns the cropped face as JPEG at quality 100, Base64 without line breaks; throws a plain
     * Exception whose message is a localized string, or null when contextHolder has no context,
     * when no face is detected.
     */
    public String cropFace() throws Exception
    {
        ImageFrame imageFrame;
        // init face cropper util
        FaceFrameConfig faceCropperUtil;
        // 图片裁剪工具类，用于人脸识别的处理
        faceCropperUtil = new FaceFrameConfig();
        // debug mode draws markers on the detected faces
        faceCropperUtil.debugMode = false;
        Bitmap source = this.source;
        // 如果图片方向不为0，则先旋转图片
        if (Build.VERSION.SDK_INT >= 24)
        {
            // The rotated bitmap replaces the local source only; this.source keeps pointing at the
            // caller's bitmap and is recycled at the end.
            int orientation = ImageUtils.getExifRotation(source);
            if (orientation != 0)
            {
                source = ImageUtils.rotateBitmap(orientation, source);
            }
        }
        final boolean showLogo = faceCropperUtil.debugMode;
        faceCropperUtil.recognizeFace = false;
        // round odd sizes up to even ones
        int width = source.getWidth();
        int height = source.getHeight();
        boolean needScale = false;
        // The platform FaceDetector requires an even image width, so odd sides are stretched by
        // one pixel, e.g. 801x600 becomes 802x600 with unfiltered scaling.
        if (width % 2 == 1)
        {
            needScale = true;
            width++;
        }
        if (height % 2 == 1)
        {
            needScale = true;
            height++;
        }
        if (needScale)
        {
            source = Bitmap.createScaledBitmap(source, width, height, false);
        }
        Bitmap bitmap;
        // FaceDetector only takes RGB_565 bitmaps; drawing onto a fresh RGB_565 bitmap converts
        // any other config.
        if (source.getConfig() != Bitmap.Config.RGB_565)
        {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.RGB_565);
            Paint paint = new Paint();
            Canvas canvas = new Canvas(bitmap);
            paint.setColor(Color.BLACK);
            canvas.drawBitmap(source, 0, 0, paint);
        }
        else
        {
            bitmap = source;
        }
        // copy() gives a mutable bitmap for the Canvas below; the intermediate is then recycled,
        // and it can be this.source itself, which is why the final recycle of this.source checks
        // isRecycled first.
        Bitmap bitmapSrc = bitmap.copy(Bitmap.Config.RGB_565, true);
        if (bitmap != bitmapSrc)
        {
            bitmap.recycle();
        }
        bitmap = bitmapSrc;
        FaceDetector faceDetector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), faceCropperUtil.maxFaces);
        FaceDetector.Face[] faces = new FaceDetector.Face[faceCropperUtil.maxFaces];
        // findFaces fills up to maxFaces entries and returns how many it filled; only that many
        // array slots are read.
        int markerCount = faceDetector.findFaces(bitmap, faces);
        if (markerCount != 0)
        {
            faceCropperUtil.recognizeFace = true;
            // Bounds start inverted (left and top at the full size, right and bottom at zero) so
            // the min/max calls in the loop build the union of all face squares.
            int left = bitmap.getWidth();
            int right = 0;
            int top = bitmap.getHeight();
            int bottom = 0;
            PointF midPoint = new PointF();
            Canvas canvasNew = new Canvas(bitmap);
            canvasNew.drawBitmap(bitmap, new Matrix(), null);
            for (int i = 0; i < markerCount; i++)
            {
                FaceDetector.Face face = faces[i];
                // Side of the square crop: three eye distances, plus a mode-dependent extra, but
                // never below targetWidth. For example, with an eye distance of 40, EYE_MARGIN and
                // scale 1, the side is 120 + 40 = 160, raised to 200 if targetWidth is 200.
                int margin = (int) (3 * face.eyesDistance());
                if (MarginMode.FACE_MARGIN.equals(faceCropperUtil.marginMode))
                {
                    margin += 2 * faceCropperUtil.targetHeight;
                }
                else if (MarginMode.EYE_MARGIN.equals(faceCropperUtil.marginMode))
                {
                    margin += (faceCropperUtil.scale * face.eyesDistance());
                }
                margin = Math.max(margin, faceCropperUtil.targetWidth);
                face.getMidPoint(midPoint);
                if (showLogo)
                {
                    // Mark eyes center point and 1.5x eye distance circle
                    canvasNew.drawPoint(midPoint.x, midPoint.y, faceCropperUtil.greenPaint);
                    canvasNew.drawCircle(midPoint.x, midPoint.y, 1.5f * face.eyesDistance(), faceCropperUtil.greenPaint);
                }
                // The square is centred on the eye midpoint, then its start is clamped to 0, which
                // shifts it rather than shrinking it: midpoint x 50 with side 200 gives a start of
                // -50, clamped to 0, and an end of min(200, width).
                int cropStartX = (int) (midPoint.x - margin / 2);
                int cropStartY = (int) (midPoint.y - margin / 2);
                cropStartX = Math.max(0, cropStartX);
                cropStartY = Math.max(0, cropStartY);
                int cropEndX = Math.min(cropStartX + margin, bitmap.getWidth());
                int cropEndY = Math.min(cropStartY + margin, bitmap.getHeight());
                left = Math.min(left, cropStartX);
                top = Math.min(top, cropStartY);
                right = Math.max(right, cropEndX);
                bottom = Math.max(bottom, cropEndY);
            }
            // Keeps the frame's far corner inside the bitmap before it is handed to ImageFrame.
            int widthT = (right - left);
            int heightT = (bottom - top);
            if ((left + widthT) > bitmap.getWidth())
            {
                widthT = bitmap.getWidth() - left;
            }
            if ((top + heightT) > bitmap.getHeight())
            {
                heightT = bitmap.getHeight() - top;
            }
            Point pointOne = new Point(left, top);
            Point pointTwo = new Point(left + widthT, top + heightT);
            imageFrame = new ImageFrame(bitmap, pointOne, pointTwo);
        }
        else
        {
            faceCropperUtil.recognizeFace = false;
            imageFrame = new ImageFrame(bitmap);
        }
        bitmap = imageFrame.bitmap;
        // bitmap为裁剪后的头像区域
        bitmap = Bitmap.createBitmap(bitmap, imageFrame.topLeft.x, imageFrame.topLeft.y, imageFrame.bottomRight.x - imageFrame.topLeft.x,
                imageFrame.bottomRight.y - imageFrame.topLeft.y);
        if (imageFrame.bitmap != bitmap)
        {
            imageFrame.bitmap.recycle();
        }
        // The crop runs before this check, so the detector's bitmap is already recycled when the
        // no-face exception is thrown.
        if (!faceCropperUtil.recognizeFace)
        {
            SdkLogger.log(new Object[]{"zca", "!faceCropperUtil.isRecognizeFace()"});
            throw new Exception(contextHolder.context != null ? contextHolder.context.getString(R.string.wa_photo_can_not_recognize) : null);
        }
        bitmap = ImageUtils.compressToThumbnail(bitmap);
        // In log-file mode, a copy of the thumbnail is written to
        // Documents/CroppedFiles/cropped.jpg. An IOException is printed and a SecurityException is
        // ignored, so neither stops the method; other failures propagate.
        if (ZalleRoConfig.isLvdtLogFileMode())
        {
            try
            {
                String shotPath = AuthSdk.appContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + "CroppedFiles";
                File filePath = new File(shotPath);
                if (filePath.exists())
                {
                    File file_final = new File(filePath + File.separator + "cropped.jpg");
                    // The old file is replaced only when AuthSdk.deleteFile reports true and
                    // createNewFile then creates the file; createNewFile returns false if the file
                    // is still there, and then nothing is written.
                    if (AuthSdk.deleteFile(filePath + File.separator + "cropped.jpg") && file_final.createNewFile())
                    {

                        File file_ = new File(shotPath + File.separator + "cropped.jpg");
                        FileOutputStream fileOutputStream = new FileOutputStream(file_);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                }
                else
                {
                    // A missing folder is created first; if mkdirs fails, no debug file is
                    // written.
                    if (filePath.mkdirs())
                    {
                        File file_final = new File(filePath + File.separator + "cropped.jpg");
                        if (file_final.createNewFile())
                        {

                            File file_ = new File(shotPath + File.separator + "cropped.jpg");
                            FileOutputStream fileOutputStream = new FileOutputStream(file_);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }

                    }
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            catch (java.lang.SecurityException ignored)
            {
            }
        }
        // The thumbnail is encoded in memory as a JPEG at quality 100; these bytes are what gets
        // Base64-encoded.
        byte[] faceData = null;
        if (bitmap != null)
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            faceData = baos.toByteArray();
        }
        // Both the thumbnail and the caller's original bitmap are released here, so this.source
        // must not be used after cropFace returns.
        if (!bitmap.isRecycled())
        {
            bitmap.recycle();
        }
        if (!this.source.isRecycled())
        {
            this.source.recycle();
        }
        return Base64.encodeToString(faceData, Base64.NO_WRAP);
    }

    @Override
    public Object call() throws Exception
    {
        // Delegates so the crop can run on an executor thread; the result is the Base64 string
        // from cropFace.
        return cropFace();
    }
}
