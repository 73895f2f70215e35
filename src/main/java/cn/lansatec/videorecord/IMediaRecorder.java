package cn.lansatec.videorecord;

/**
 * What AudioRecorder feeds: the recorded sound, and its errors.
 */
public interface IMediaRecorder {
    void receiveAudioData(byte[] sampleBuffer, int length);

    void onAudioError(int what, String message);
}
