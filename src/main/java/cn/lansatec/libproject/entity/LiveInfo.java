package cn.lansatec.libproject.entity;

/**
 * What a passed liveness run hands back: the best face (whole frame and cropped, JPEG), the
 * engine's parameters for the backend check, and the recorded video and screen capture if any.
 */
public class LiveInfo {
    public byte[] bestFace;
    public byte[] clipedBestFace;
    public String hackParams;
    public byte[] videoData;
    public byte[] screenCaptureData;

    public LiveInfo(byte[] bestFace, byte[] clipedBestFace, String hackParams) {
        this.bestFace = bestFace;
        this.clipedBestFace = clipedBestFace;
        this.hackParams = hackParams;
    }

    public byte[] getBestFace() {
        return bestFace;
    }

    public byte[] getClipedBestFace() {
        return clipedBestFace;
    }

    public String getHackParams() {
        return hackParams;
    }

    public void setVideoData(byte[] videoData) {
        this.videoData = videoData;
    }

    public void setScreenCaptureData(byte[] screenCaptureData) {
        this.screenCaptureData = screenCaptureData;
    }
}
