package cn.lansatec.libproject.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.lansatec.util.ImgUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera preview of the liveness and OCR screens: holds one camera implementation and passes
 * its events to the callbacks added.
 */
public class CwCameraView extends FrameLayout {

    public abstract static class Callback {
        public void onCameraOpened(CwCameraView cameraView) {
        }

        public void onCameraClosed(CwCameraView cameraView) {
        }

        public void onPictureTaken(CwCameraView cameraView, byte[] data) {
        }

        public void onPreviewFrame(CwCameraView cameraView, byte[] data, int width, int height, int type,
                                   int livenessDirection, int direction) {
        }

        /**
         * A requested capture: the frame as BGR, with the rotation and orientation it was taken at.
         */
        public void onCameraCapture(byte[] data, int[] extra, int width, int height) {
        }
    }

    public class CallbackBridge {
        private boolean captureRequested;

        public void onCameraOpened() {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onCameraOpened(CwCameraView.this);
            }
        }

        public void onCameraClosed() {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onCameraClosed(CwCameraView.this);
            }
        }

        public void onPictureTaken(byte[] data) {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onPictureTaken(CwCameraView.this, data);
            }
        }

        public void onPreviewFrame(byte[] data, int width, int height, int type, int livenessDirection, int direction) {
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onPreviewFrame(CwCameraView.this, data, width, height, type, livenessDirection, direction);
            }
            boolean capture;
            synchronized (this) {
                capture = captureRequested;
                captureRequested = false;
            }
            if (capture) {
                Bitmap bitmap = ImgUtil.yuv2Img(data, ImageFormat.NV21, width, height, 100);
                if (bitmap == null) {
                    return;
                }
                int[] pixels = new int[width * height];
                bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                byte[] bgr = new byte[pixels.length * 3];
                for (int i = 0; i < pixels.length; i++) {
                    bgr[i * 3] = (byte) pixels[i];
                    bgr[i * 3 + 1] = (byte) (pixels[i] >> 8);
                    bgr[i * 3 + 2] = (byte) (pixels[i] >> 16);
                }
                for (Callback callback : new ArrayList<>(callbacks)) {
                    callback.onCameraCapture(bgr, new int[]{livenessDirection, direction}, width, height);
                }
            }
        }

        public synchronized void requestCapture() {
            captureRequested = true;
        }
    }

    public final List<Callback> callbacks = new ArrayList<>();
    public final CallbackBridge callbackBridge = new CallbackBridge();
    public final ICameraView impl;
    private View roundMask;

    public CwCameraView(Context context) {
        this(context, null);
    }

    public CwCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        CwSurfaceCamera camera = new CwSurfaceCamera(context);
        camera.setCallbackBridge(callbackBridge);
        addView(camera, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        impl = camera;
    }

    public ICameraView getImpl() {
        return impl;
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public boolean start() {
        return impl.start();
    }

    public void stop() {
        impl.stop();
    }

    public int getFacing() {
        return impl.getFacing();
    }

    public void setFacing(int facing) {
        impl.setFacing(facing);
    }

    public Size getResolutionSize() {
        return impl.getResolutionSize();
    }

    public void focus() {
        impl.foucs();
    }

    /**
     * The next preview frame is also handed to the callbacks as a capture.
     */
    public void requestCapture() {
        callbackBridge.requestCapture();
    }

    /**
     * Shows the preview through a round mask: the mask drawable over it and the colour around it.
     * The mask covers the given area of this view, or all of it when the area is null.
     */
    public void roundPreview(int maskDrawableId, int colorId, Rect area) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        if (roundMask == null) {
            roundMask = new View(getContext());
            addView(roundMask);
        }
        roundMask.setBackground(ContextCompat.getDrawable(getContext(), maskDrawableId));
        LayoutParams lp = area == null
                ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                : new LayoutParams(area.width(), area.height());
        if (area != null) {
            lp.leftMargin = area.left;
            lp.topMargin = area.top;
        }
        roundMask.setLayoutParams(lp);
    }
}
