package cn.lansatec.libproject.callback;

import android.view.View;

/**
 * A click listener that ignores a click coming within 1 s of the last one it passed on.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public static final long MIN_INTERVAL = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
