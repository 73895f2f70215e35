/*
 * Takes a photo with the system camera and runs face processing on it off the UI thread.
 * openCamera starts the capture with REQUEST_CAMERA, and the host passes the result to
 * handleCameraResult. That method reads the returned thumbnail, shows a loading dialog, and starts
 * recognizeFace on a new thread. recognizeFace waits on two tasks in the executor and turns their
 * outcome or failure into a message. postResult delivers it to ResultCallback on the main thread.
 * release must come last; afterwards no callbacks fire.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.safety;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.util.WzFutureResult;

import helper.LoadingHelper;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.ImageUtils;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>
 * 拍照
 * </p>
 */
public class TakePhotoHelper {
    /**
     * The host activity must pass this same request code into handleCameraResult.
     */
    public static final int REQUEST_CAMERA = 10086;
    public ResultCallback callback;
    public Context context;
    /**
     * Bound to the main looper, so callback methods run on the UI thread whichever thread posts
     * them.
     */
    public final Handler mainHandler;

    // 线程池
    public final ExecutorService executor;

    /**
     * The pool's queue is unbounded, so submitted tasks run one at a time on a single thread, in
     * submission order.
     */
    public TakePhotoHelper(Context context, ResultCallback cb) {
        this.context = context;
        mainHandler = new Handler(Looper.getMainLooper());
        this.callback = cb;
        ThreadFactory threadFactory = new ThreadFactory() {
            private final AtomicInteger atomicInteger = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "TakePhoto #" + atomicInteger.getAndIncrement());
            }
        };
        // 异步提交
        executor = new ThreadPoolExecutor(1,
                2,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<Runnable>(),
                threadFactory,
                new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * With a null context it reports a fixed error and launches nothing. A non-null context must
     * be an Activity, because of the cast below.
     */
    public void openCamera() {
        if (context == null) {
            if (callback != null) {
                callback.onError("数据解析错误，请联系相关技术人员");
            }
            return;
        }
        Intent SIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = ImageUtils.createTempImageUri(context);
        SIntent.putExtra("android.intent.extras.CAMERA_FACING", 0);
        SIntent.putExtra("android.intent.extra.showActionIcons", uri);
        // From Android N onward the write-URI grant flag is added to the capture intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        ((Activity) context).startActivityForResult(SIntent, REQUEST_CAMERA);
    }

    /**
     * Only acts on REQUEST_CAMERA with RESULT_OK; a cancel or any other request code is ignored
     * with no callback. Missing extras or a null "data" bitmap call onError directly on the
     * caller's thread. The error message is null once context has been released.
     */
    public void handleCameraResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            boolean isOk = true;
            if (data != null && data.getExtras() != null) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                if (bitmap != null) {
                    if (context != null) {
                        LoadingHelper.getInstance(context).setMessage(context.getString(R.string.wa_loading_live)).show();
                    }
                    recognizeFaceInBackground(bitmap);
                } else {
                    isOk = false;
                }
            } else {
                isOk = false;
            }
            if (!isOk && callback != null) {
                callback.onError(context != null ? context.getString(R.string.wa_take_photo_fail) : null);
            }
        }
    }
    /**
     * Runs recognizeFace on its own thread, so the UI thread is not blocked; results are posted
     * to the main thread.
     */
    public final void recognizeFaceInBackground(final Bitmap bitmap) {
        // Uses its own thread rather than the executor, because recognizeFace blocks in Future.get
        // for up to about 12 seconds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                recognizeFace(bitmap);
            }
        }, "TakePhoto recognize").start();
    }

    /**
     * Success is posted only when the face task yields a non-empty path and the mode query returns
     * retCode 0. Every other outcome posts one error message.
     */
    public final void recognizeFace(Bitmap bitmap) {
        String imgPath = null;
        String err = null;
        WzFutureResult wzFutureResultError = null;
        boolean failed = false;
        try {
            Future<String> readBitmap = executor.submit(new FaceCropTask2(this, bitmap));
            // The single pool thread means the mode query starts only after the face task
            // finishes.
            Future<WzFutureResult> modeQueryFuture = executor.submit(new ModeQueryTask(SafetyChecker.Holder.instance));
            //获取最近原始图
            imgPath = readBitmap.get(10 * 1000, TimeUnit.MILLISECONDS);
            if (!TextUtils.isEmpty(imgPath)) {
                // This 2-second wait begins only after the path arrives.
                WzFutureResult wzFutureResult = modeQueryFuture.get(2 * 1000, TimeUnit.MILLISECONDS);
                // A null result or any non-zero retCode gets the same generic failure message as
                // an empty path.
                if (wzFutureResult != null && wzFutureResult.getRetCode() == 0) {
                    if (callback != null) {
                        postResult(true, imgPath);
                    }
                    return;
                } else {
                    if (callback != null) {
                        postResult(false, "人脸识别失败，请重新采集");
                    }
                    return;
                }
            } else {
                if (callback != null) {
                    postResult(false, "人脸识别失败，请重新采集");
                }
                return;
            }
        } catch (Exception e) {
            failed = true;
            if (e instanceof ExecutionException) {
                // A WzFutureResult thrown inside a task arrives here as the cause, and its own
                // message is used.
                Throwable throwable = ((ExecutionException) e).getCause();
                if (throwable instanceof WzFutureResult) {
                    wzFutureResultError = (WzFutureResult) throwable;
                    if (wzFutureResultError != null) {
                        err = wzFutureResultError.getMessage();
                    }
                } else {
                    // err becomes null when the cause has no message, and onError then receives
                    // null.
                    err = ((ExecutionException) e).getCause().getMessage();
                }
            } else {
                // An empty message and a TimeoutException both map to the same fixed
                // startup-failure text.
                if (TextUtils.isEmpty(e.getMessage())) {
                    err ="安全检测启动失败(0x18)";
                } else if(e instanceof TimeoutException) {
                    err ="安全检测启动失败(0x18)";
                }else {// 错误提示信息去除加上的前缀信息
                    // Keeps only the text after the first ": ". For example, "x.Y: boom" yields
                    // "boom", and "a: b: c" yields "b".
                    String[] tmpStrs = e.getMessage().split(": ");
                    err = tmpStrs.length > 1 ? tmpStrs[1] : e.getMessage();
                }
            }
        } finally {
            boolean flag = false;
            // The try block's return paths leave failed false and wzFutureResultError null, so
            // nothing extra is posted here after them.
            if (!TextUtils.isEmpty(imgPath)) {
                // Reached when the path was obtained but a task then threw a WzFutureResult. Only
                // retCode 0 turns that into a success with the path; any other code posts err.
                if (wzFutureResultError != null && wzFutureResultError.getRetCode() == 0) { // 只有ret=0时才算识别成功
                    flag = true;
                }
            }
            if (flag) {
                if (callback != null) {
                    postResult(true, imgPath);
                }
            } else if (failed) {
                if (callback != null) {
                    postResult(false, err);
                }
            }
        }
    }

    /**
     * callback is checked again when the Runnable runs, so a result posted before release but run
     * after it is dropped.
     */
    private void postResult(final boolean ok, final String value) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (ok) {
                    callback.onSuccess(value);
                } else {
                    callback.onError(value);
                }
            }
        });
    }

    /**
     * Clears the callback first and then removes any queued posts, so no result reaches the caller
     * afterwards. The executor gets 300 ms to finish, then shutdownNow interrupts it. A later
     * recognizeFace has its submit rejected by AbortPolicy; that exception is caught, and
     * postResult then drops it.
     */
    public void release() {
        callback = null;
        mainHandler.removeCallbacksAndMessages(null);
        context = null;
        if (executor != null) {
            //关闭异步接口线程
            try {
                executor.shutdown();
                if (!executor.awaitTermination(300, TimeUnit.MILLISECONDS)) {
                    executor.shutdownNow();
                }
            } catch (InterruptedException e) {
                executor.shutdownNow();
            }
        }
    }

    /**
     * onSuccess receives the image path; onError receives a message that may be null.
     */
    public interface ResultCallback {

        void onSuccess(String value);

        void onError(String errorInfo);
    }

}
