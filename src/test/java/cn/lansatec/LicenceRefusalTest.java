package cn.lansatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.LiveActivity;
import cn.lansatec.libproject.callback.FrontDetectCallback;
import cn.lansatec.libproject.config.CwLiveConfig;
import cn.lansatec.libproject.entity.ErrorInfo;
import cn.lansatec.libproject.entity.LiveInfo;

@RunWith(RobolectricTestRunner.class)
public class LicenceRefusalTest {
    private static final String LICENCE = "bGljZW5jZSB3aXRob3V0IGEgdmVuZG9yIHNpZ25hdHVyZQ";

    @Test
    public void detectorGetsNoHandleWithoutAValidLicence() {
        FaceDetector detector = new FaceDetector();
        final int[] reported = new int[1];
        detector.setStatusListener(new StatusListener() {
            @Override
            public void onStatus(int type, int errcode, String methods, String tips) {
                reported[0] = errcode;
            }
        });
        assertEquals(720, detector.init(RuntimeEnvironment.getApplication(), LICENCE, ""));
        assertEquals(720, reported[0]);
        assertEquals(0L, detector.handle);
        assertNull(detector.worker);
    }

    @Test
    public void releaseEndsTheWorkerWaitingForFrames() throws InterruptedException {
        FaceDetector detector = new FaceDetector();
        // started as a successful init starts it, which no licence here reaches
        detector.worker = new Thread(detector.new DetectLoop(), "cwFaceDetect");
        detector.setRunning(true);
        detector.worker.start();
        while (detector.worker.getState() != Thread.State.WAITING) {
            Thread.sleep(5);
        }
        detector.release();
        detector.worker.join(1000);
        assertFalse(detector.worker.isAlive());
    }

    @Test
    public void liveScreenFailsInitAndCloses() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        final ErrorInfo[] failure = new ErrorInfo[1];
        CwLiveConfig config = new CwLiveConfig().licence(LICENCE).showReadyPage(false).showFailResultPage(false)
                .frontDetectCallback(new FrontDetectCallback() {
                    @Override
                    public void onLivenessCancel(int code) {
                    }

                    @Override
                    public void onLivenessFail(ErrorInfo errorInfo) {
                        failure[0] = errorInfo;
                    }

                    @Override
                    public void onLivenessSuccess(LiveInfo liveInfo) {
                    }
                });
        Builder.startLiveActivty(app, config, LiveActivity.class);
        Intent intent = shadowOf(app).getNextStartedActivity();
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && failure[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(714, failure[0].getErrorCode());
        assertTrue(activity.isFinishing());
    }
}
