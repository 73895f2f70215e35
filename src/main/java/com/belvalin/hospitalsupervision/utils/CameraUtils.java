/*
 * Starts the image flows an Activity needs for getting a picture: a chooser dialog leading to
 * either the camera or the gallery, and a uCrop screen for the chosen image. The camera and
 * gallery launches first ask for runtime permissions through RxPermissions, and act only once its
 * granted or denied result arrives. Each flow ends in startActivityForResult, so results come back
 * to the calling Activity's onActivityResult under request codes 3001 for the camera, 3002 for the
 * gallery and 3003 for cropping. The camera path records where the photo will be written in the
 * two static fields, since the capture intent writes to that location rather than returning the
 * image.
 */
package com.belvalin.hospitalsupervision.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.widget.dialog.DialogActionListener;
import com.belvalin.hospitalsupervision.widget.dialog.SelectPictureDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class CameraUtils {
    /**
     * Set by startCameraIntent just before the camera launches and overwritten by every launch;
     * being static, they are shared by all callers, so overlapping captures leave only the latest
     * values.
     */
    public static Uri imageUri;
    public static String imagePath;

    public static void openCamera(final Activity activity) {
        RxPermissions permissions = new RxPermissions(activity);
        // RxPermissions emits one Boolean that is true only when all three permissions are
        // granted; an error from the request goes to onCameraError instead.
        permissions.request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> startCameraIntent(activity, granted),
                        throwable -> onCameraError(activity, throwable));
    }

    private static void startCameraIntent(Activity activity, Boolean granted) throws Exception {
        if (granted) {
            Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no installed app handles image capture, and
            // starting the intent would then fail, so the user gets a toast instead.
            if (openCameraIntent.resolveActivity(activity.getPackageManager()) != null) {
                // The file and its URI are made before launch so the camera app has a place to
                // write the full-size photo through EXTRA_OUTPUT.
                File imgFile = FileUtils.createTempImageFile(activity, null);
                imagePath = imgFile.getAbsolutePath();
                imageUri = FileUtils.getFileUri(activity, imgFile);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                activity.startActivityForResult(openCameraIntent, 3001);
            } else {
                ToastUtils.show(activity, "未找到系统相机程序");
            }
        } else {
            // Reached when the user denies any one of the requested permissions.
            ToastUtils.show(activity, "相机打开失败,请在设置－应用程序开启相机及sd卡权限");
        }
    }

    private static void onCameraError(Activity activity, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        ToastUtils.show(activity, "拍照异常");
    }

    public static void openAlbum(final Activity activity) {
        RxPermissions permissions = new RxPermissions(activity);
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> startAlbum(activity, granted));
    }

    /**
     * Opens the system picker over external images; a failure to start it is caught and shown as a
     * toast, and a denied storage permission gets a separate toast.
     */
    private static void startAlbum(Activity activity, Boolean granted) throws Exception {
        if (granted) {
            try {
                Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent1.setType("image/*");
                activity.startActivityForResult(intent1, 3002);
            } catch (Exception e) {
                ToastUtils.show(activity, "相册打开失败");
            }
        } else {
            ToastUtils.show(activity, "相册打开失败,请在设置－应用程序开启sd卡权限");
        }
    }

    public static void showSelectPictureDialog(final Activity activity) {
        final SelectPictureDialog selectPictureDialog = new SelectPictureDialog(activity);
        selectPictureDialog.setListener(new DialogActionListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onAction(int id) {
                // The dialog closes before either flow starts; id 1 opens the camera, id 2 the
                // gallery, and any other id only closes it, while cancelling does nothing.
                selectPictureDialog.dismiss();
                // 1: 拍照, 2: 相册
                if (id == 1) {
                    openCamera(activity);
                } else if (id == 2) {
                    openAlbum(activity);
                }
            }
        });
        selectPictureDialog.show();
    }

    /**
     * Writes a JPEG named by the current time in milliseconds into the directory dstFile, so a
     * crop started at millisecond 1000 writes 1000.jpg there. The source URI and the directory
     * must both be non-null, otherwise only a toast is shown.
     */
    public static void cropImage(Activity activity, Uri imageUri, File dstFile, float aspectRatioX, float aspectRatioY, int maxWidth, int maxHeight,
                                 boolean cropFreely) {
        if (imageUri != null && dstFile != null) {
            String destFileName = System.currentTimeMillis() + ".jpg";
            UCrop uCrop = UCrop.of(imageUri, Uri.fromFile(new File(dstFile, destFileName)));
            // The aspect ratio sets the starting frame; with cropFreely true the user may drag it
            // to another shape, and the output is scaled down to fit within maxWidth by maxHeight.
            uCrop.withAspectRatio(aspectRatioX, aspectRatioY);
            uCrop.withMaxResultSize(maxWidth, maxHeight);
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            // JPEG quality 90 of 100, with the bottom control bar hidden so only the crop frame
            // and toolbar remain.
            options.setCompressionQuality(90);
            options.setHideBottomControls(true);
            options.setFreeStyleCropEnabled(cropFreely);
            options.setToolbarColor(activity.getResources().getColor(R.color.title_bar_color));
            options.setStatusBarColor(activity.getResources().getColor(R.color.title_bar_color));
            options.setActiveWidgetColor(activity.getResources().getColor(R.color.title_bar_color));
            options.setToolbarTitle("裁剪");
            uCrop.withOptions(options);
            // The cropped result returns to the Activity's onActivityResult with request code
            // 3003.
            uCrop.start(activity, 3003);
        } else {
            ToastUtils.show(activity, "图片获取失败，请重新选取");
        }
    }
}
