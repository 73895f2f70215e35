package cn.lansatec.libproject.camera;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The camera preview the video recorder builds on; its captures feed the screen check.
 */
public class CwGLSurfaceCamera extends CwSurfaceCamera {
    public CwGLSurfaceCamera(Context context) {
        super(context);
    }

    public CwGLSurfaceCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
