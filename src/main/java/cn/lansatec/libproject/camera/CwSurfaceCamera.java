/*
 * Drives a legacy android.hardware.Camera inside a SurfaceView: start opens the camera matching
 * facing, collects its supported preview sizes into sizeMap and starts the preview, while stop
 * stops the preview and releases the camera. A preview start picks a size from aspectRatio or
 * resolutionSize and lets CameraConfigurationManager configure the camera. It then derives
 * displayRotation and previewOrientation, which every preview frame forwards to callbackBridge.
 * Surface callbacks restart or stop the preview as the surface changes. Atomic flags let only one
 * picture capture and one autofocus run at a time, and changing facing, aspect ratio or an
 * already-set resolution while open restarts the camera.
 */
package cn.lansatec.libproject.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.lansatec.util.DeviceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class CwSurfaceCamera extends SurfaceView implements Camera.PreviewCallback, SurfaceHolder.Callback,ICameraView {
    /**
     * Rotation code derived by setDisplayRotation from the orientation CameraConfigurationManager
     * returns, and sent with every preview frame.
     */
    public int displayRotation;
    /**
     * Set by setPreviewOrientation at each preview start and sent with every preview frame.
     */
    public int previewOrientation;
    public AspectRatio aspectRatio;
    /**
     * Holds the requested size before a preview starts; startCameraPreview then overwrites it with
     * the preview size read back from the camera, which onPreviewFrame reports.
     */
    public Size resolutionSize;
    public Camera camera;
    /**
     * Defaults to true, so setAutoFocus(true) returns early until something sets it false.
     */
    public boolean autoFocusEnabled = true;
    /**
     * Cached copy read back in startCameraPreview; it stays null until the first preview start,
     * and while it is null applyFocusMode refuses and clears autoFocusEnabled.
     */
    public Camera.Parameters parameters;
    /** Property: The direction that the camera faces to. */
    public int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * True from startCameraPreview until stopCameraPreview; startCameraSource uses it to choose
     * between requesting a layout and starting the preview itself.
     */
    public boolean layoutRequested;
    /**
     * Filled from the camera's supported preview sizes on each start; SizeMap.add skips sizes
     * already present, so a restart adds no duplicates.
     */
    public final SizeMap sizeMap = new SizeMap();
    /** Property: The rotation of the display relative to the camera sensor*/
    public int displayOrientation;
    /**
     * Set while a capture is pending and cleared by onPictureTaken, by a failed request or by
     * stop.
     */
    public final AtomicBoolean takingPicture = new AtomicBoolean(false);
    /**
     * Set while an autofocus request is pending and cleared by its callback, by a failed request
     * or by stop.
     */
    public final AtomicBoolean focusing = new AtomicBoolean(false);
    public CwCameraView.CallbackBridge callbackBridge;
    
    /**
     * Created again on each open and used by startCameraPreview, which returns early while camera
     * is null.
     */
    public CameraConfigurationManager configManager;
    
    public CwSurfaceCamera(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public CwSurfaceCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CwSurfaceCamera(Context context) {
        super(context);
    }
    
    /**
     *   CAMERA_FACING_BACK = 0;
     *   CAMERA_FACING_FRONT = 1;
     */
    @Override
    public int getFacing() {
        return facing;
    }
    
    @Override
    public void setFacing(int facing) {
        if (this.facing == facing) {
            return;
        }
        this.facing = facing;
        if (camera == null) {
            return;
        }
        stop();
        start();
    }

    @Override
    public boolean start() {
        synchronized (this) {
            if (camera != null) {
                return false;
            }
            if (!startCameraSource()){
                return false;
            }
            return true;
        }
    }
   
    /**
     * Any exception in the open sequence is caught and reported as false.
     */
    private boolean startCameraSource()
    {
        try
        {
            // findCameraFacing falls back to camera 0 when none matches. facing is
            // overwritten so that getFacing reports what was actually chosen.
            int internalFacing = findCameraFacing(facing);
            final Camera.CameraInfo openedInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(internalFacing, openedInfo);
            facing = openedInfo.facing;
            camera = Camera.open(internalFacing);
            configManager = new CameraConfigurationManager(getContext());
            // Registers for surface events so that surfaceChanged restarts the preview once the
            // surface exists or resizes.
            getHolder().addCallback(this);
            // The local variable shadows the parameters field, which keeps its old value until the
            // preview starts.
            final Camera.Parameters parameters = camera.getParameters();
            final List<Camera.Size> list = parameters.getSupportedPreviewSizes();
            for (Camera.Size s : list) {
                Size size = new Size(s.width, s.height);
                sizeMap.add(size);
            }
            
            // When layoutRequested is set, this method only requests a layout and does not start
            // the preview; otherwise startCameraPreview runs now.
            if (layoutRequested) {
                requestLayout();
            } else {
                startCameraPreview();
            }
            // callbackBridge must be set before start: a null bridge throws here, and the catch
            // turns that into a false result.
            callbackBridge.onCameraOpened();
        }
        catch (Exception e)
        {
            return false;
        }
        return true;
    }
    
    @Override
    public synchronized void stop(){
        if (camera == null) {
            return;
        }
        stopCameraPreview();
        camera.release();
        camera = null;
        takingPicture.set(false);
        focusing.set(false);
        callbackBridge.onCameraClosed();
    }

    @Override
    public boolean isCameraOpened() {
        return camera != null;
    }
    
    @Override
    public void setDisplayOrientation(int displayOrientation) {
        if (this.displayOrientation == displayOrientation) {
            return;
        }
        this.displayOrientation = displayOrientation;
    }
    
    @Override
    public int getDisplayOrientation() {
        return displayOrientation;
    }
    
    /**
     * Returns the index of the first camera whose facing matches. With no cameras at all it
     * returns -1, which startCameraSource passes to Camera.getCameraInfo inside its try block.
     */
    private int findCameraFacing(int facing) {
        if (Camera.getNumberOfCameras() == 0) {
            return -1;
        }
        final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        final int n = Camera.getNumberOfCameras();
        for (int i = 0; i < n; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == facing) {
                return i;
            }
        }
        Camera.getCameraInfo(0, cameraInfo);
        return 0;
    }
    
    @Override
    public void takePicture() {
        if (!isCameraOpened()) {
            return;
        }
        try {
            if (getAutoFocus()) {
                camera.cancelAutoFocus();
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                    	CwSurfaceCamera.this.capturePicture();
                    }
                });
            } else {
                capturePicture();
            }
        } catch (Exception excepiton) {
        }
    }
    
    public void capturePicture() {
        // Only one capture runs at a time. The flag is cleared when onPictureTaken arrives or the
        // request fails.
        if (takingPicture.getAndSet(true)) {
            return;
        }
        try {
        // Only the JPEG callback is supplied; the shutter, raw and postview slots are null.
        camera.takePicture(null, null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                takingPicture.set(false);
                callbackBridge.onPictureTaken(data);
                // The Android camera stops the preview after taking a picture, so it is restarted
                // here and this view is registered again for preview frames.
                camera.cancelAutoFocus();
                CwSurfaceCamera.this.camera.setPreviewCallback(CwSurfaceCamera.this);
                camera.startPreview();
            }
        });
        } catch (RuntimeException e) {
            takingPicture.set(false);
            e.printStackTrace();
        }
    }
    /**
     * @see #getAutoFocus()
     * @param autoFocus 是否自动聚焦
     */
    @Override
    public void setAutoFocus(boolean autoFocus) {
        if (autoFocusEnabled == autoFocus) {
            return;
        }
        if (applyFocusMode(autoFocus)) {
            camera.setParameters(parameters);
        }
    }
    
    /**
     * Tries continuous-picture, then fixed, then infinity. If autoFocus is false or none of these
     * is supported, the first supported mode is used. autoFocusEnabled follows autoFocus whenever
     * a camera and parameters exist.
     */
    private boolean applyFocusMode(boolean autoFocus) {
        if (!isCameraOpened() || parameters == null) {
            autoFocusEnabled = false;
            return false;
        }
        // modes must be non-empty, because the last branch takes its first entry.
        final List<String> modes = parameters.getSupportedFocusModes();
        if (autoFocus && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (autoFocus && modes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
        } else if (autoFocus && modes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
        } else {
            // This branch is also reached when autoFocus is false, so turning autofocus off
            // selects whatever mode the camera lists first.
            parameters.setFocusMode(modes.get(0));
        }
        autoFocusEnabled = autoFocus;
        return true;
    }
    
    @Override
    public void foucs() {
        if (!isCameraOpened()) {
            return;
        }
        if (!getAutoFocus()) {
            return;
        }
        // Stops overlapping autofocus requests. The callback, or a failed request, clears the flag.
        if (focusing.getAndSet(true)) {
            return;
        }
        try {
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    focusing.set(false);
                    CwSurfaceCamera.this.camera.cancelAutoFocus();
                }
            });
        } catch (Exception exception) {
            focusing.set(false);
            exception.printStackTrace();
        }
    }
    
    /**
     * 获取自动聚焦状态
     * @return 聚焦状态
     */
    @Override
    public boolean getAutoFocus() {
        return autoFocusEnabled;
    }
    
    @Override
    public boolean setAspectRatio(AspectRatio ratio) {
        if (ratio == null) {
            return false;
        }
        if (aspectRatio == null || !aspectRatio.equals(ratio)) {
            aspectRatio = ratio;
            if (isCameraOpened()) {
                stop();
                start();
            }
            return true;
        }
        return true;
    }
    
    @Override
    public boolean setResolutionSize(Size size) {
        if (resolutionSize == null) {
            resolutionSize = size;
            return true;
        }
        if(resolutionSize.compareTo(size) == 0){
            return true;
        }
        resolutionSize = size;
        if (isCameraOpened()) {
            stop();
            start();
        }
        return true;
    }
    
    @Override
    public Size getResolutionSize() {
        return resolutionSize;
    }
    
    /**
     * With no aspect ratio, the stored resolution or 640x480 is returned. With one, the
     * largest-area size of that exact ratio wins. Otherwise the loop takes the ratio with the
     * closest toFloat value among those having a size of at least 640x480 (target 1.78 with
     * candidates 1.33 and 1.67 picks 1.67) and returns its largest size.
     */
    private Size chooseOptimalSize() {
        if (aspectRatio == null) {
            if(resolutionSize != null){
                return resolutionSize;
            }
            return new Size(640, 480);
        }
        SortedSet<Size> sortedSet = sizeMap.getSizes(aspectRatio);
        if (sortedSet != null) { 
            return sortedSet.last();
        }
        final AspectRatio originalAspectRatio = aspectRatio;
        Set<AspectRatio> set = sizeMap.getRatios();
        ArrayList<AspectRatio> list = new ArrayList<>(set);
        int index = 0;
        // On a tie the earlier ratio in sorted order is kept, because only a strictly smaller
        // distance moves index.
        for (int i = 1; i < list.size(); i++) {
            if (Float.compare(
                    Math.abs(list.get(index).toFloat() - originalAspectRatio.toFloat()),
                            Math.abs(list.get(i).toFloat() - originalAspectRatio.toFloat())) == 1) {//size值最小时选取
                index = i;
            }
        }
        sortedSet = sizeMap.getSizes(list.get(index));
        return sortedSet.last();
    }
    
    @Override
    public void setCallbackBridge(CwCameraView.CallbackBridge bridge) {
        callbackBridge = bridge;
        
    }
    
    /**
     * Order matters: the surface is attached before configuration, the manager applies size and
     * format and returns an orientation, and only then are parameters re-read so the cache and
     * resolutionSize match the camera. Only IOException is caught here; runtime exceptions reach
     * the caller.
     */
    public synchronized void startCameraPreview() {
        if (null == camera) {
            return;
        }
        try {
            layoutRequested = true;
            camera.setPreviewDisplay(getHolder());
            resolutionSize = chooseOptimalSize();
            int orientation = configManager.setCameraParametersForPreviewCallBack(camera, facing, resolutionSize.getWidth(), resolutionSize.getHeight(), getPireviewFormat());
            setDisplayRotation(orientation);
            // Uses the stored displayOrientation; the orientation just returned only drives
            // displayRotation.
            setPreviewOrientation(displayOrientation);
			parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            applyFocusMode(autoFocusEnabled);
            resolutionSize = new Size(size.width, size.height);
            camera.startPreview();
            camera.setPreviewCallback(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Clears layoutRequested and detaches the preview callback before stopping, so onPreviewFrame
     * is no longer called.
     */
    public synchronized void stopCameraPreview() {
        if (null == camera) 
            return;
        layoutRequested = false;
        camera.cancelAutoFocus();
        camera.setPreviewCallback(null);
        camera.stopPreview();
    }
    
    /**
     * Returns NV21 here; subclasses override it to request another preview format, which
     * startCameraPreview passes to the configuration manager.
     */
    public int getPireviewFormat() {
        return ImageFormat.NV21;
    }
    
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
    	callbackBridge.onPreviewFrame(data, resolutionSize.getWidth(), resolutionSize.getHeight(),5, displayRotation, previewOrientation);
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        stopCameraPreview();
        startCameraPreview();
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopCameraPreview();
    }
    
    /**
     * Maps degrees from the configuration manager to a code: 90 gives 3, 180 gives 2, 270 gives 1,
     * and 0 or any other value gives 0.
     */
    private void setDisplayRotation(int rotation) {
        switch (rotation) {
        case 90:
            displayRotation = 3;
            break;
        case 180:
            displayRotation = 2;
            break;
        case 270:
            displayRotation = 1;
            break;
        default:
            displayRotation = 0;
            break;
        
        }
    }
    
    // 单摄像头的特定机型不旋转预览
    private void setPreviewOrientation(int orientation) {
        // The device-model check comes first, so on those single-camera models even a front camera
        // gets 0. Otherwise a front camera always gets 1, and a back camera gets 2 when
        // displayOrientation is 0 and 1 for any other value.
        if (Camera.getNumberOfCameras() == 1
                 && ("ATH-AL00".equals(DeviceUtil.getSystemModel()) || "ATH-TL00H".equals(DeviceUtil.getSystemModel()))) {
            previewOrientation = 0;
            return;
        }
        if (getFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            previewOrientation = 1;
            return;
        }
        switch (orientation) {
          case 0:
              previewOrientation = 2;
              break;
          default:
              previewOrientation = 1;
              break;
        }
        
    }
}
