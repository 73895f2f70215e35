package wdoa.wdoa.wdoa.wdoa.wlonga.safety;

import android.text.TextUtils;

import cn.obdavio.sdk.zallero.util.WzFutureResult;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public class SafetyChecker {

    public Callback listener;

    public final ExecutorService executor = new ThreadPoolExecutor(1, 10,
            500L, TimeUnit.MILLISECONDS,
            new SynchronousQueue<Runnable>(), new ThreadFactory() {

                public final AtomicInteger counter = new AtomicInteger(1);

                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "SafetyCheck #" + counter.getAndIncrement());
                }
    }, new ThreadPoolExecutor.AbortPolicy());

    public interface Callback {
        void onSuccess();

        void onError(int errorCode, String errorMsg);
    }

    public static class Holder {
        public static final SafetyChecker instance = new SafetyChecker();
    }

    public SafetyChecker() {

    }

    public void check() {
        String msg = null;
        WzFutureResult result = null;
        try {
            Future<?> future = executor.submit(new ModeQueryTask(this));
            result = (WzFutureResult) future.get(2000L, TimeUnit.MILLISECONDS);
            msg = result == null ? "安全检测启动失败(0x19)" : result.getMessage();
        } catch (Exception e) {
            if (e instanceof ExecutionException) {
                if (e.getCause() instanceof WzFutureResult)
                    msg = (result = ((WzFutureResult) e.getCause())) != null ? result.getMessage() : null;
            }
            else {
                if (!TextUtils.isEmpty(e.getMessage()) && !(e instanceof TimeoutException)) {
                    String[] strings = e.getMessage().split(": ");
                    msg = strings.length > 1 ? strings[1] : e.getMessage();
                } else
                    msg = "安全检测启动失败(0x18)";
            }
        } finally {
            if (result != null && result.getRetCode() == 0) {
                if (listener != null) {
                    listener.onSuccess();
                    listener = null;
                }
            } else {
                if (listener != null) {
                    listener.onError(110, msg);
                    listener = null;
                }
            }
        }
    }

}
