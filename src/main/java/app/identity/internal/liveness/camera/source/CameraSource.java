package app.identity.internal.liveness.camera.source;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.sensetime.senseid.sdk.liveness.silent.common.type.c;

import java.io.IOException;

/**
 * The front camera's preview for the silent liveness screen.
 */
public class CameraSource {

    /** the preview size the camera runs at, known once started */
    public c previewSize;
    private Camera camera;

    public void start(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open(findFrontCamera());
        }
        if (camera == null) {
            throw new IOException("no camera");
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewSize = new c(size.width, size.height);
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private static int findFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }
}
