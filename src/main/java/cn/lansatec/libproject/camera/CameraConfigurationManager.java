package cn.lansatec.libproject.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

/**
 * Sets a camera up for preview frames: size, format and the display orientation that shows the
 * preview upright.
 */
public class CameraConfigurationManager {
    public final Context context;

    public CameraConfigurationManager(Context context) {
        this.context = context;
    }

    /**
     * Returns the display orientation set, in degrees (0, 90, 180 or 270).
     */
    public int setCameraParametersForPreviewCallBack(Camera camera, int facing, int width, int height, int format) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(width, height);
        parameters.setPreviewFormat(format);
        camera.setParameters(parameters);

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(facing, info);
        int degrees = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
        return result;
    }
}
