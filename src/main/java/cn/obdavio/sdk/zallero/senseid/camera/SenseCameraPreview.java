/*
 * Shows a camera preview in a single SurfaceView child, scaled to fill this view while keeping the
 * preview's aspect ratio and centered so the overflow is cropped evenly. Starting the camera needs
 * two flags, startPending and surfaceReady. tryStartPreview starts the camera only when both are
 * true. It is called from both surfaceCreated and onLayout, so whichever of the two happens last
 * triggers the start. onLayout also stores the crop offsets in offsetSize, which getOffsetSize
 * returns.
 */
package cn.obdavio.sdk.zallero.senseid.camera;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.sensetime.senseid.sdk.liveness.silent.common.type.c;

import java.io.IOException;

import app.identity.internal.liveness.camera.source.CameraSource;

public class SenseCameraPreview extends ViewGroup {
    public final SurfaceView surfaceView;
    /**
     * Cleared only after camera.start returns without throwing, so a failed start is retried on
     * the next call.
     */
    public boolean startPending;
    public boolean surfaceReady;
    public CameraSource camera;
    public final Context context;
    public StartListener startListener;
    /**
     * Null until onLayout gets past both of its early returns.
     */
    public c offsetSize;
    public Rect previewRect = null;

    public SenseCameraPreview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.startPending = false;
        this.surfaceReady = false;
        this.surfaceView = new SurfaceView(context);
        this.surfaceView.getHolder().addCallback(new SurfaceCallback());
        this.addView(this.surfaceView);
    }

    public c getOffsetSize() {
        return this.offsetSize;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Without a camera or a preview size there is nothing to fit, so no resize or start
        // happens here.
        if (this.camera == null) {
            return;
        }
        c previewSize = this.camera.previewSize;
        if (previewSize == null) {
            return;
        }
        int previewWidth = previewSize.a();
        int previewHeight = previewSize.b();
        int orientation = this.context.getResources().getConfiguration().orientation;
        // outside portrait orientation the preview dimensions are swapped
        if (orientation != 1) {
            int swap = previewWidth;
            previewWidth = previewHeight;
            previewHeight = swap;
        }
        int width = right - left;
        int height = bottom - top;
        float ratio = (float) previewHeight / previewWidth;
        int childWidth;
        int childHeight;
        // scale the children to cover the whole view while keeping the preview ratio
        if (Float.compare((float) width / (float) height, ratio) <= 0) {
            childWidth = (int) ((float) height * ratio);
            childHeight = height;
        } else {
            childHeight = (int) ((float) width / ratio);
            childWidth = width;
        }
        // Half the overflow goes on each side to center the child. For example, in portrait with
        // preview values 1280 and 720 and a 1080x2160 view, ratio is 0.5625 and 0.5 <= 0.5625, so
        // the child is 1215x2160, offsetX = 135 / 2 = 67 and offsetY = 0.
        int offsetX = (childWidth - width) / 2;
        int offsetY = (childHeight - height) / 2;
        this.offsetSize = new c(offsetX, offsetY);
        for (int i = 0; i < this.getChildCount(); ++i) {
            // Negative left and top values push the excess equally past both edges, outside this
            // view's bounds.
            this.getChildAt(i).layout(0 - offsetX, 0 - offsetY, childWidth - offsetX, childHeight - offsetY);
        }
        // Start errors here are only printed; the StartListener is not told.
        try {
            this.tryStartPreview();
            return;
        }
        catch (SecurityException securityException) {
            securityException.printStackTrace();
            return;
        }
        catch (IOException iOException) {
            iOException.printStackTrace();
            return;
        }
    }

    public void setStartListener(StartListener startListener) {
        this.startListener = startListener;
    }

    public final void tryStartPreview() throws IOException {
        if (!this.startPending || !this.surfaceReady) {
            return;
        }
        this.camera.start(this.surfaceView.getHolder());
        // Requests another layout so onLayout refits the children after the start.
        this.requestLayout();
        this.startPending = false;
    }

    public static boolean setSurfaceReady(SenseCameraPreview senseCameraPreview, boolean bl) {
        senseCameraPreview.surfaceReady = bl;
        return bl;
    }

    public interface StartListener {
        void onStartFailed();
    }

    public class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            SenseCameraPreview.setSurfaceReady(SenseCameraPreview.this, true);
            try {
                SenseCameraPreview.this.tryStartPreview();
                return;
            }
            catch (Exception exception) {
                // Any failure is reported to the listener when one is set; otherwise it is
                // dropped.
                StartListener listener = SenseCameraPreview.this.startListener;
                if (listener != null) {
                    listener.onStartFailed();
                }
                return;
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Clearing the flag stops later start attempts while no surface exists.
            SenseCameraPreview.setSurfaceReady(SenseCameraPreview.this, false);
        }
    }
}
