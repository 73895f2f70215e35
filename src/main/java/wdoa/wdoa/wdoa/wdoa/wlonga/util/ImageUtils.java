/*
 * Bitmap helpers for the photo-capture flow: reading orientation, decoding a content Uri into a
 * small sampled bitmap, creating the shared temp file for the captured image, and JPEG-compressing
 * to about 16 KB. createTempImageUri stores the file path in the static tempImagePath.
 * loadScaledBitmap reads rotation from that path rather than from its Uri, so both must refer to
 * the same image and the path must be created first.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
    public static String tempImagePath;

    /**
     * Maps the EXIF orientation to 90, 180 or 270 degrees; every other value, and a read failure,
     * gives 0.
     */
    public static int getExifRotation(Bitmap bitmap) {
        int degress;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degress = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degress = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degress = 270;
                break;
            case ExifInterface.ORIENTATION_UNDEFINED:
            default:
                degress = 0;
                break;
        }

        return degress;
    }

    public static Bitmap rotateBitmap(int orientation, Bitmap bitmap) {
        // Zero returns the same instance; any other angle builds a new bitmap with filtering on.
        if (orientation == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 加载并压缩图片
     */
    public static Bitmap loadScaledBitmap(Context context, Uri uri) {
        // Decodes in two passes, a bounds-only pass to learn the size and then a sampled decode,
        // reopening the stream in between because the first pass consumes it.
        final int maxWidth = 150, maxHeight = 200;

        int orientation = 0;
        InputStream inputStream;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeStream(inputStream, null, options);
        ExifInterface exifInterface;
        // Rotation comes from tempImagePath, not from uri, and only on API 24 and above; below
        // that, with no path, or if reading fails, the bitmap is left unrotated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !TextUtils.isEmpty(tempImagePath)) {
            try {
                exifInterface = new ExifInterface(tempImagePath);
                orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        orientation = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        orientation = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        orientation = 270;
                        break;
                    default:
                        orientation = 0;
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            assert inputStream != null;
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        int width = options.outWidth;
        int height = options.outHeight;
        // A failed bounds decode leaves -1 in the size fields, so the method returns null.
        if (width == -1 || height == -1) {
            return null;
        }

        // The longer side is divided by its limit and truncated, e.g. 600x400 gives 600/150 = 4
        // and 300x1000 gives 1000/200 = 5; square images and sides within the limit keep 1.
        int sampleSize = 1;
        if (width > height && width > maxWidth) {
            sampleSize = (int) (((float) width / maxWidth));
        } else if (width < height && height > maxHeight) {
            sampleSize = (int) ((float) height / maxHeight);
        }
        if (sampleSize <= 0) {
            sampleSize = 1;
        }

        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        if (bitmap == null) {
            return null;
        }
        bitmap = rotateBitmap(orientation, bitmap);
        try {
            assert inputStream != null;
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Creates WaPictures on external storage if needed and returns a Uri for the fixed file
     * waTemp.jpg, so every call points at the same file. Returns null if the folder cannot be made
     * or any step throws.
     */
    public static Uri createTempImageUri(Context context) {
        File tempImage;
        try {
            File pictures = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "WaPictures");
            if (!pictures.exists()) {
                boolean mkdir = pictures.mkdirs();
                if (!mkdir) return null;
            }
            tempImage = new File(pictures, "waTemp.jpg");
            tempImagePath = tempImage.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 a FileProvider content Uri is returned; its authority, package name plus
            // ".zalleroProvider", must match a provider declared by the app or getUriForFile
            // throws. Earlier versions get a plain file Uri.
            return FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".zalleroProvider", tempImage);
        } else return Uri.fromFile(tempImage);
    }

    /**
     * 压缩缩略图像16KB以内
     */
    public static Bitmap compressToThumbnail(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);        //质量压缩方法,把压缩后的数据存放到 baos 中

        // Integer division lets anything up to 17407 bytes pass, not 16384. Each pass encodes at
        // the current quality before lowering it, so 100 is tried twice and the lowest quality
        // used is 10; the loop then ends even if the data is still larger.
        while (baos.toByteArray().length / 1024 > 16) {        //循环判断如果压缩后图片大于16kb
            baos.reset();//重置baos即清空 baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩 options%,把压缩后的数据存放到baos中
            options -= 10;//每次质量减少
            if (options <= 0)
                break;
        }
        byte[] bytes = baos.toByteArray();
        // Returns a bitmap decoded from the last JPEG, so the size limit applies to that encoding,
        // not to the returned object.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(bytes), null, null);
    }

    /**
     * 压缩上传图像使得小于16KB
     *
     * @param bitmap 原图
     * @return 压缩后字节
     */
    public static byte[] compressForUpload(Bitmap bitmap) {
        // A null or recycled bitmap yields an empty array; a zero-sized one skips the shrinking
        // step.
        boolean ret = bitmap == null;
        ret = ret || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
        if (!ret && !bitmap.isRecycled()) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            if (baos.toByteArray().length > (16 * 1024)) {
                int options = 100;
                while (true) {
                    // size of the current data once decoded and re-encoded at full quality
                    int size;
                    // Size is the length after decoding the current bytes and re-encoding at
                    // quality 100, the same step the final block performs, so the check tracks the
                    // returned length.
                    if (baos.toByteArray().length == 0) {
                        size = 0;
                    } else {
                        Bitmap decoded = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length);
                        ByteArrayOutputStream recompressed = new ByteArrayOutputStream();
                        decoded.compress(Bitmap.CompressFormat.JPEG, 100, recompressed);
                        size = recompressed.toByteArray().length;
                    }
                    if (size <= (16 * 1024) || options <= 0) {
                        break;
                    }
                    baos.reset();
                    // Quality drops by 3 per pass: 100, 97, ..., 1, then -2, which is encoded as 0
                    // through Math.max and then ends the loop.
                    options -= 3;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(options, 0), baos);
                }
                // Reaching -2 discards the result whatever its size, so the method returns an
                // empty array and the input bitmap is not recycled.
                if (options < 0) {
                    bitmap = null;
                } else {
                    byte[] bs = baos.toByteArray();
                    // The caller's bitmap is recycled here and replaced by the decoded
                    // lower-quality copy, so callers must not use it after a successful call.
                    if (!bitmap.isRecycled()) bitmap.recycle();
                    bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                }
            }
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap != null && !bitmap.isRecycled()) {
            // This final encode at 100 turns that copy, or the untouched small input, into the
            // returned bytes and then recycles it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//重设质量
            bitmap.recycle();
        }
        return baos.toByteArray();
    }
}
