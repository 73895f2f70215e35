/*
 * Lazily created singleton that launches the silent liveness screen and records how it ended.
 * startLiveness opens SilentLivenessActivity for a result. finishWithResult stores the error code
 * in resultCode, closes the activity, and reports the code to the registered callback. The
 * constructor also builds a named thread pool that other code can submit work to.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.safety;

import android.app.Activity;
import android.content.Intent;

import cn.obdavio.sdk.zallero.senseid.SilentLivenessActivity;
import zallero.lvdt.callback.AuthCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 静默活体检测
 */
public class SilentLivenessManager {

    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    public static volatile SilentLivenessManager instance;

    /**
     * Holds 65535 until finishWithResult stores a real code.
     */
    public int resultCode = 65535;

    public AuthCallback callback;

    // 线程池
    public final ExecutorService executor;

    /**
     * Because the LinkedBlockingDeque is unbounded, tasks queue behind the single core thread.
     * ThreadPoolExecutor only adds threads up to the maximum of 10 when the queue refuses a task.
     */
    public SilentLivenessManager() {
        ThreadFactory threadFactory = new ThreadFactory() {
            private final AtomicInteger atomicInteger = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "Silent Lvdt #" + atomicInteger.getAndIncrement());
            }
        };
        // 异步提交
        executor = new ThreadPoolExecutor(1,
                10,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>(),
                threadFactory,
                new ThreadPoolExecutor.AbortPolicy());

    }

    /**
     * Checks once without locking and again inside the lock, so at most one instance is created
     * even when threads race.
     */
    public static SilentLivenessManager getInstance() {
        if (instance == null) {
            synchronized (SilentLivenessManager.class) {
                if (instance == null) {
                    instance = new SilentLivenessManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开启功能
     */
    public void startLiveness(Activity context) {
        // A null activity is ignored silently, with no callback.
        if(context == null) return;
        Intent intent = new Intent(context, SilentLivenessActivity.class);
        // The caller's onActivityResult must test request code 60 to pick up this screen's result.
        context.startActivityForResult(intent, 60);
        context.overridePendingTransition( 0,0);
    }

    /**
     * 活体检测结束
     *
     * @param act       activity实例
     * @param errorCode 错误码
     */
    public void finishWithResult(final Activity act, int errorCode) {
        resultCode = errorCode;
        // RESULT_OK is set whatever errorCode is; the real outcome travels in resultCode and
        // through the callback.
        act.setResult(Activity.RESULT_OK);
        if (!act.isFinishing()) {
            act.finish();
        }
        if(callback != null) {
            // Every finish is reported through onFailure with the error code and null data.
            callback.onFailure(errorCode, null);
        }
    }
}
