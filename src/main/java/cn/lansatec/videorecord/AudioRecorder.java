package cn.lansatec.videorecord;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records the microphone (44.1 kHz mono 16 bit) on its own thread and hands each buffer to the
 * recorder until it is interrupted.
 */
public class AudioRecorder extends Thread {
    public static final int SAMPLE_RATE = 44100;
    public final IMediaRecorder recorder;

    public AudioRecorder(IMediaRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
        } catch (RuntimeException e) {
            recorder.onAudioError(-1, e.getMessage());
            return;
        }
        byte[] buffer = new byte[Math.max(size, 2048)];
        while (!isInterrupted()) {
            int read = record.read(buffer, 0, buffer.length);
            if (read < 0) {
                recorder.onAudioError(read, "AudioRecord.read");
                break;
            }
            recorder.receiveAudioData(buffer, read);
        }
        record.stop();
        record.release();
    }
}
