package cn.lansatec.libproject.entity;

/**
 * Why a liveness run failed: its code and, when recorded, the video.
 */
public class ErrorInfo {
    public int errorCode;
    public byte[] videoData;

    public ErrorInfo() {
    }

    public ErrorInfo(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setVideoData(byte[] videoData) {
        this.videoData = videoData;
    }
}
