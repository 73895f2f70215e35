package device.sdk.client.api.bluetooth.core.component;

import android.os.Handler;
import android.os.Looper;

/**
 * One pending timeout on the main looper; starting it again replaces the previous one.
 */
public class TimeoutTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;

    public synchronized void start(Runnable onTimeout, long millis) {
        cancel();
        task = onTimeout;
        handler.postDelayed(onTimeout, millis);
    }

    public synchronized void cancel() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }
}
