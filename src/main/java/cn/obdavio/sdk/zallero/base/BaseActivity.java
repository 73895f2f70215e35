/*
 * Base screen for the SDK's auth flow. onCreate first checks the intent extras, then builds a
 * main-thread ActivityHandler, sets the layout and runs the initViews, initData and setupViews
 * hooks in that order. Last it queues an IdleCallback that starts location updates the first time
 * the main queue goes idle. showDialog and showLoading post their work through the handler, and
 * each dialog shown that way is recorded in dialogs. Permission checks use request code 1, and a
 * denial offers a dialog that opens the app's settings page. Location state lives in static
 * AuthSdk fields shared across screens, and release tears it down together with the handler queue,
 * HTTP calls tagged with this activity and open dialogs.
 */
package cn.obdavio.sdk.zallero.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.http.okhttp.OkHttpManager;
import app.identity.AuthSdk;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.CaptureSessionImpl;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.LocationHandler;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.SdkLogger;
import dialog.ConfirmDialog;
import helper.LoadingHelper;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Filled lazily by ShowDialogRunnable, one entry per dialog shown; release cancels the ones
     * still showing and sets the list back to null.
     */
    public List<ConfirmDialog> dialogs;
    public WeakReference<Activity> activityRef; // 弱引用

    public ActivityHandler handler;
    public IdleCallback idleHandler;
    public int errorCode = 10005;
    public String errorMessage = "认证未完成，流程中断";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // A false result ends the screen before the fields below are set, so handler, activityRef
        // and idleHandler stay null; 10003 is sent on both result channels with an empty first
        // argument.
        if (!checkIntentExtras(bundle)) {
            AuthSdk.sendAuthResult("", 10003);
            AuthSdk.sendNiaAuthResult("", 10003);
            finish();
            return;
        }
        // ActivityHandler and IdleCallback reach the activity only through this weak reference.
        activityRef = new WeakReference<Activity>(this);
        // Created before the layout and hooks so that initViews, initData and setupViews can
        // already call showDialog or showLoading; built here on the main thread, it posts to the
        // main looper.
        handler = new ActivityHandler(activityRef);
        // A return of 0 skips setContentView.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }
        initViews();
        initData();
        setupViews();
        // Registered last, so it fires only once the main queue has no due messages, after the
        // hooks' posted work; it is removed after its first pass because startLocationUpdates
        // returns false.
        idleHandler = new IdleCallback(activityRef);
        Looper.myQueue().addIdleHandler(idleHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release may already have run from onPause; its null checks let this second call pass.
        release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here as well as in onDestroy stops location updates and dialogs as soon as the
        // screen starts finishing.
        if (isFinishing()) {
            release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1 is the code requestPermissionsIfNeeded uses; results for other codes are ignored here.
        if (requestCode == 1) {
            // Rechecks the requested permissions instead of reading grantResults, so every one of
            // them must now be granted.
            if (hasPermissions(permissions)) {
                onPermissionsGranted();
            } else {
                // Builds the label list for the denial dialog; for example, CAMERA then
                // WRITE_EXTERNAL_STORAGE gives "相机"，"存储".
                String permissionStr = "";
                if (permissions == null || permissions.length == 0) {
                    permissionStr = "相关";
                } else {
                    for (String permission : permissions) {
                        if (!TextUtils.isEmpty(permissionStr)) {
                            permissionStr = permissionStr + "，";
                        }
                        switch (permission) {
                            case "android.permission.ACCESS_COARSE_LOCATION":
                            case "android.permission.ACCESS_FINE_LOCATION":
                                // Coarse and fine location share one label, which is appended only
                                // once.
                                if (!permissionStr.contains("位置")) {
                                    permissionStr = permissionStr + "\"位置\"";
                                }
                                break;
                            case "android.permission.WRITE_EXTERNAL_STORAGE":
                                permissionStr = permissionStr + "\"存储\"";
                                break;
                            case "android.permission.CAMERA":
                                permissionStr = permissionStr + "\"相机\"";
                                break;
                            default:
                                break;
                        }
                    }
                }
                // The first placeholder is always 相关 and the second takes the labels. Through
                // showDialog's mapping, 去设置 lands on the right button with the settings listener,
                // 取消 lands on the visible left button with no listener, and the dialog stays
                // cancelable.
                showDialog(String.format(Locale.CHINA, "需要授权%s权限，请授权%s权限，以进行下一步操作。", "相关", permissionStr), "去设置", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens this app's system details page in a new task so the user can grant
                        // the permissions by hand.
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", BaseActivity.this.getPackageName(), null));
                        BaseActivity.this.startActivity(intent);
                    }
                }, null, true, true);
            }
        }
    }

    /**
     * Layout resource for setContentView; 0 means none is set here.
     */
    public abstract int getLayoutResId();

    /**
     * Receives getIntent().getExtras(), which may be null; returning false aborts onCreate with
     * result 10003.
     */
    public abstract boolean checkIntentExtras(Bundle extras);

    /**
     * Hooks run after the layout in the order initViews, initData, setupViews; each is empty by
     * default.
     */
    public void initViews() {
    }

    public void initData() {
    }

    public void setupViews() {
    }

    /**
     * 请求权限，已全部授予时返回true
     */
    public boolean requestPermissionsIfNeeded(String... permissions) {
        // Returns the state from before any request. The outcome arrives later in
        // onRequestPermissionsResult with code 1. Below Android M nothing is requested, but
        // hasPermissions already reports true there.
        boolean hasPermissions = hasPermissions(permissions);
        if (!hasPermissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        }
        return hasPermissions;
    }

    public boolean hasPermissions(String... permissions) {
        // Below Android M every permission counts as granted. From M on, each one is checked
        // against AuthSdk.appContext and the loop stops at the first missing one. A null
        // appContext is logged and counts as not granted, and an empty list returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermissions = true;
            for (String permission : permissions) {
                if (AuthSdk.appContext != null) {
                    hasPermissions = ContextCompat.checkSelfPermission(AuthSdk.appContext, permission)
                            == PackageManager.PERMISSION_GRANTED;
                } else {
                    SdkLogger.log(new Object[]{"checkPermissions context null"});
                    hasPermissions = false;
                }

                if (!hasPermissions) {
                    break;
                }
            }
            return hasPermissions;
        } else {
            return true;
        }
    }

    /**
     * Called from onRequestPermissionsResult only when request code 1 comes back with everything
     * granted.
     */
    public void onPermissionsGranted() {
    }

    /**
     * Arguments are passed on crosswise. textLeft and listenerLeft end up on the dialog's
     * rightButton, textRight and listenerRight on leftButton. isBtnVisible shows or hides
     * leftButton, and canceledOnTouchOutside sets both cancel flags.
     */
    public void showDialog(String message, String textLeft, String textRight, View.OnClickListener listenerLeft, View.OnClickListener listenerRight, boolean isBtnVisible, boolean canceledOnTouchOutside) {
        handler.post(new ShowDialogRunnable(this, message, textLeft, textRight, listenerLeft, listenerRight, canceledOnTouchOutside, isBtnVisible));
    }

    public void showLoading(String message) {
        // Posted through the main-looper handler, so it may be called from any thread.
        handler.post(new LoadingRunnable(this, message));
    }

    /**
     * Needs ACCESS_FINE_LOCATION granted and AuthSdk.appContext set. Returns false on every path,
     * which is what makes IdleCallback run only once.
     */
    public boolean startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            CaptureSessionImpl sc = new CaptureSessionImpl();
            LocationManager temp = (LocationManager) AuthSdk.appContext.getSystemService(Context.LOCATION_SERVICE);
            // Stored in the static AuthSdk field even when both providers turn out to be disabled;
            // release clears it either way.
            AuthSdk.locationManager = temp;
            // Continues only if the network or GPS provider is enabled.
            if (temp != null && (temp.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || AuthSdk.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
                // A fresh CaptureSessionImpl replaces any earlier AuthSdk.sdkConfig; release sets
                // it back to null.
                AuthSdk.sdkConfig = sc;
                LocationManager locationManager = AuthSdk.locationManager;

                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                criteria.setSpeedRequired(false);
                criteria.setCostAllowed(false);
                criteria.setBearingRequired(false);
                criteria.setAltitudeRequired(false);
                criteria.setPowerRequirement(Criteria.POWER_LOW);

                // 依据所设定的标准，挑选合适的位置服务提供者
                String provider = locationManager.getBestProvider(criteria, true);
                // getBestProvider with enabledOnly true may return null; then no updates are
                // requested.
                if (!TextUtils.isEmpty(provider)) {
                    Location temp1 = locationManager.getLastKnownLocation(provider); // 上一次缓存的定位信息
                    // Seeds AuthSdk with the cached fix, if there is one, before live updates
                    // arrive.
                    if (temp1 != null) {
                        AuthSdk.updateLatestLocation(temp1);
                    }
                    // One shared LocationHandler listener is reused until release unregisters it
                    // and sets it to null.
                    if (AuthSdk.appState == null) {
                        AuthSdk.appState = new LocationHandler();
                    }
                    // A minimum time of 0 ms and distance of 0 m delivers each fix the provider
                    // produces.
                    locationManager.requestLocationUpdates(provider, 0, 0, AuthSdk.appState);
                }
            }
        }
        return false;
    }

    /**
     * Reached from onPause when finishing and again from onDestroy, so it can run twice;
     * subclasses extend it with their own cleanup.
     */
    public void release() {
        Looper.myQueue().removeIdleHandler(idleHandler);
        // Cancels the requests OkHttpManager holds under this activity as tag.
        OkHttpManager.getInstance().cancelTag(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // The listener is unregistered before the shared manager reference is dropped, since
        // nothing could remove it afterwards.
        if (AuthSdk.locationManager != null) {
            if (AuthSdk.appState != null) {
                AuthSdk.locationManager.removeUpdates(AuthSdk.appState);
                AuthSdk.appState = null;
            }
            AuthSdk.locationManager = null;
        }
        if (AuthSdk.sdkConfig != null) {
            AuthSdk.sdkConfig = null;
        }
        LoadingHelper.dismissCurrent();
        if (dialogs != null && dialogs.size() > 0) {
            for (ConfirmDialog dialog : dialogs) {
                if (dialog != null) {
                    // Clears the left listener and cancels each dialog still showing before the
                    // list is emptied.
                    dialog.leftClickListener = null;
                    if (!TextUtils.isEmpty(null)) {
                        dialog.rightButton.setText(null);
                    }
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                }
            }
            dialogs.clear();
        }
        dialogs = null;
    }


    // 这里需要保证只在Activity没有finish状态下有效
    /**
     * Shows a short toast on the thread it is posted to.
     */
    public static class ToastTask implements Runnable {
        public final Activity activity;
        public final String text;

        public ToastTask(Activity activity, String text) {
            this.activity = activity;
            this.text = text;
        }

        @Override
        public void run() {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Bound to the looper of the creating thread, which is the main thread in onCreate; release
     * clears its queue.
     */
    public static class ActivityHandler extends Handler {
        public WeakReference<Activity> activityRef;

        public ActivityHandler(WeakReference<Activity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are ignored once the activity is collected or finishing.
            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            BaseActivity basicActivity = (BaseActivity) activity;
        }
    }


    /**
     * Runs startLocationUpdates the first time the main queue goes idle; a false return removes it
     * from the queue.
     */
    public static class IdleCallback implements MessageQueue.IdleHandler {
        public final WeakReference<Activity> activityRef;

        public IdleCallback(final WeakReference<Activity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public boolean queueIdle() {
            boolean idleHandleResult = false;
            // instanceof is false for null, so a collected activity skips the call.
            if (activityRef.get() instanceof BaseActivity) {
                BaseActivity host = (BaseActivity) activityRef.get();
                if (host != null) {
                    idleHandleResult = host.startLocationUpdates();
                }
            }
            return idleHandleResult;
        }
    }

    /**
     * 加载框
     */
    public static class LoadingRunnable implements Runnable {
        public final BaseActivity activity;
        public final String message;

        public LoadingRunnable(BaseActivity activity, String message) {
            this.activity = activity;
            this.message = message;
        }

        /**
         * A null or empty message falls back to the wa_loading_default string.
         */
        @Override
        public void run() {
            ((LoadingHelper) LoadingHelper.getInstance(activity)
                    .setMessage(TextUtils.isEmpty(message) ? activity.getString(R.string.wa_loading_default) : message))
                    .show();
        }
    }

    /**
     * Builds a ConfirmDialog on the thread that runs it. positiveText and positiveListener go on
     * rightButton, and negativeText and negativeListener go on leftButton.
     */
    public static class ShowDialogRunnable implements Runnable {
        public final BaseActivity activity;
        public final String message;
        public final String positiveText;
        public final String negativeText;
        public final View.OnClickListener positiveListener;
        public final View.OnClickListener negativeListener;
        public final boolean cancelable;
        public final boolean showNegative;

        public ShowDialogRunnable(BaseActivity activity, String message, String positiveText, String negativeText, View.OnClickListener positiveListener, View.OnClickListener negativeListener, boolean cancelable, boolean showNegative) {
            this.activity = activity;
            this.message = message;
            this.positiveText = positiveText;
            this.negativeText = negativeText;
            this.positiveListener = positiveListener;
            this.negativeListener = negativeListener;
            this.cancelable = cancelable;
            this.showNegative = showNegative;
        }

        @Override
        public void run() {
            ConfirmDialog dialog = new ConfirmDialog(activity);
            dialog.messageView.setText(message);
            if (!TextUtils.isEmpty(positiveText)) {
                dialog.rightButton.setText(positiveText);
            }
            if (!TextUtils.isEmpty(negativeText)) {
                dialog.leftButton.setText(negativeText);
            }
            dialog.rightClickListener = positiveListener;
            dialog.leftClickListener = negativeListener;
            // cancelable drives both back-key cancelling and outside-touch cancelling.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            // INVISIBLE hides the left button but keeps its space in the layout.
            dialog.leftButton.setVisibility(showNegative ? View.VISIBLE : View.INVISIBLE);

            // Recreated when null, since release sets the list to null; recording the dialog lets
            // release cancel it.
            if (activity.dialogs == null) {
                activity.dialogs = new ArrayList<>();
            }
            activity.dialogs.add(dialog);
            dialog.show();
        }
    }
}
