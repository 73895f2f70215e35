package cn.lansatec.libproject.camera;

/**
 * A camera preview implementation inside CwCameraView.
 */
public interface ICameraView {
    int getFacing();

    void setFacing(int facing);

    boolean start();

    void stop();

    boolean isCameraOpened();

    void setDisplayOrientation(int displayOrientation);

    int getDisplayOrientation();

    void takePicture();

    void setAutoFocus(boolean autoFocus);

    void foucs();

    boolean getAutoFocus();

    boolean setAspectRatio(AspectRatio ratio);

    boolean setResolutionSize(Size size);

    Size getResolutionSize();

    void setCallbackBridge(CwCameraView.CallbackBridge bridge);
}
