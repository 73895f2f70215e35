/*
 * Lazily creates a single shared manager that configures a third-party liveness check, loads its
 * licence and starts its activity, reporting the outcome to one AuthCallback. startLiveness
 * rejects calls once the licence retry counter passes 3 or when a call comes within 2 seconds of
 * the last one; otherwise it builds or updates the CwLiveConfig and launches the activity. Each
 * result path posts to the main thread, calls the callback once and then clears it, so one
 * registration receives one outcome. The executor runs licence writes, licence backups and
 * ThumbnailTask, which delivers success data through the same handler and callback fields. Error
 * 718 increments retryCount and reloads the licence in the background.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.safety;

import android.os.Environment;
import android.text.TextUtils;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.LiveStartActivity;
import cn.lansatec.libproject.callback.FrontDetectCallback;
import cn.lansatec.libproject.code.CwLiveCode;
import cn.lansatec.libproject.config.CwLiveConfig;
import cn.lansatec.libproject.entity.LiveInfo;
import cn.obdavio.sdk.zallero.ZalleRoConfig;

import java.io.File;

import app.identity.AuthSdk;
import zallero.lvdt.callback.AuthCallback;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.SdkLogger;

public class LicenseManager
{
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile LicenseManager instance;
    /**
     * Volatile because it is created on the caller's thread by buildConfig and read on an executor
     * thread inside loadLicence.
     */
    public volatile CwLiveConfig config;
    public final java.util.concurrent.ExecutorService executor;
    public final android.os.Handler mainHandler;
    public final java.util.List<Integer> actionTypes;
    // 100: default action list, 101: action list taken from ZalleRoConfig
    public int actionMode = 100;

    public LicenseManager()
    {
        this.mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        java.util.concurrent.ThreadFactory threadFactory = new java.util.concurrent.ThreadFactory()
        {
            private final java.util.concurrent.atomic.AtomicInteger mThreadNumber = new java.util.concurrent.atomic.AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r)
            {
                return new Thread(r, "LansaTec" + " #" + mThreadNumber.getAndIncrement());
            }
        };
        // The queue is an unbounded LinkedBlockingDeque, so a ThreadPoolExecutor never grows past
        // the 2 core threads and AbortPolicy only rejects tasks after shutdown.
        this.executor = new java.util.concurrent.ThreadPoolExecutor(2, 10, 0, java.util.concurrent.TimeUnit.MILLISECONDS, new java.util.concurrent.LinkedBlockingDeque<Runnable>(), threadFactory, new java.util.concurrent.ThreadPoolExecutor.AbortPolicy());
        this.actionTypes = new java.util.ArrayList<>(4);
        // default liveness action codes
        this.actionTypes.add(2);
        this.actionTypes.add(4);
        this.actionTypes.add(16);
        this.actionTypes.add(8);
    }

    public static LicenseManager getInstance()
    {
        // Double-checked locking: the unsynchronized read avoids taking the lock once the instance
        // exists, and the second check stops two racing threads from each creating one.
        if (instance == null)
            synchronized (LicenseManager.class)
            {
                if (instance == null)
                    instance = new LicenseManager();
            }
        return instance;
    }

    /**
     * Static, so the counters are shared across instances and survive until resetCounters is
     * called.
     */
    public static int retryCount = 0;
    public static long lastStartTime = 0;

    /**
     * Must be called to allow liveness again once retryCount has gone above 3; it also clears the
     * 2-second throttle.
     */
    public static void resetCounters()
    {
        retryCount = 0;
        lastStartTime = 0;
    }

    public AuthCallback callback;

    /**
     * A null context returns without notifying the callback. Rejections report -3 after more than
     * three licence retries and -4 when started within 2 s of the previous accepted start, e.g.
     * starts at t=1000 and t=2500 are 1500 ms apart, giving -4.
     */
    public void startLiveness(android.content.Context context, boolean frontCamera)
    {
        if (context == null) return;
        if (retryCount > 3)
        {
            // too many licence reloads
            if (callback != null)
            {
                callback.onFailure(-3, null);
                callback = null;
            }
            return;
        }
        if (System.currentTimeMillis() - lastStartTime < 2000)
        {
            // started again too quickly
            if (callback != null)
            {
                callback.onFailure(-4, null);
                callback = null;
            }
            return;
        }
        // Only accepted starts move the throttle window; rejected calls do not extend it.
        lastStartTime = System.currentTimeMillis();
        if (config == null)
        {
            // On the first build, the facing comes from ZalleRoConfig.isCameraFront, not from
            // frontCamera; later calls apply frontCamera to the existing config.
            buildConfig();
        }
        else
        {
            // The back camera gets an action count of 0; the front camera uses getActionCount.
            config.facing(frontCamera ? 1 : 0).actionCount(frontCamera ? getActionCount() : 0);
        }
        config.startActivty(context, LiveStartActivity.class);
        // Zero transition animations, so the liveness activity replaces the caller without an
        // animation.
        if (context instanceof android.app.Activity)
            ((android.app.Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * Empty licences are ignored. With useOwnLicence, the text is set on the config directly.
     * Otherwise the licence is saved to Documents/LansaTec/wz_cloud_walk.lic on the executor, and
     * the previously saved file is used if the write fails; the caller blocks for up to 2 seconds.
     */
    public void loadLicence(final String licence, boolean useOwnLicence)
    {
        if (TextUtils.isEmpty(licence)) return;
        if (config == null)
            buildConfig();
        if (useOwnLicence)
        {
            config.licence(licence);
            SdkLogger.log(new Object[]{"zca", "save license by local"});
            return;
        }
        java.util.concurrent.Callable<Boolean> callable = new java.util.concurrent.Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                String licence_ = "wz_cloud_walk.lic";
                String filePath = AuthSdk.appContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + "LansaTec";
                boolean success = AuthSdk.writeTextFile(licence, filePath, licence_);
                if (success)
                    config.licence(licence);
                else
                {
                    licence_ = AuthSdk.readTextFile(AuthSdk.appContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + "LansaTec" + File.separator + "wz_cloud_walk.lic");
                    config.licence(licence_);
                }
                return true;
            }
        };
        java.util.concurrent.Future<Boolean> future = executor.submit(callable);
        try
        {
            // The callable only ever returns true, so a slow write shows up as a TimeoutException
            // in the catch block. The task keeps running and may still set the licence afterwards.
            boolean success = future.get(2, java.util.concurrent.TimeUnit.SECONDS);
            SdkLogger.log(new Object[]{success ? "LansatecController 任务执行成功" : "LansatecController 执行超时"});
        }
        catch (java.lang.InterruptedException | java.util.concurrent.ExecutionException |
               java.util.concurrent.TimeoutException e)
        {
            e.printStackTrace();
        }
    }

    //region CWLiveness
    public final void buildConfig()
    {
        // A fresh local config is filled in and assigned to the field only at the end of the
        // builder chain.
        CwLiveConfig config = new CwLiveConfig();
        config.facing(ZalleRoConfig.isCameraFront() ? 1 : 0).hackMode(2);
        java.util.List<Integer> activeActionTypes;
        // In mode 101 the actions come from ZalleRoConfig. A single configured action is paired
        // with one random default action, so two are always used, matching getActionCount.
        if (actionMode == 101)
        {
            int[] types = ZalleRoConfig.getFaceActionTypes();
            if (types.length < 2)
            {
                // pair the configured action with a random other one
                java.util.List<Integer> copyList = new java.util.ArrayList<>();
                copyList.addAll(actionTypes);
                // indexOf returns an int, so remove(int) deletes by position. If types[0] is not
                // in actionTypes, nothing is removed.
                int index = copyList.indexOf(types[0]);
                if (index >= 0)
                    copyList.remove(index);
                for (int i = 0; i < copyList.size(); i++)
                {
                    SdkLogger.logAt(3, SdkLogger.defaultTag, new Object[]{"元素 " + copyList.get(i)});
                }
                // The random partner comes from the remaining defaults: 3 choices when types[0] is
                // one of the four defaults, otherwise all 4.
                int ran = new java.util.Random().nextInt(copyList.size());
                activeActionTypes = new java.util.ArrayList<>();
                activeActionTypes.add(types[0]);
                activeActionTypes.add(copyList.get(ran));
            }
            else
            {
                activeActionTypes = new java.util.ArrayList<>();
                for (int type : types)
                    activeActionTypes.add(type);
            }
        }
        else
        {
            // The actionTypes field itself is passed to the config, not a copy.
            activeActionTypes = actionTypes;
        }
        // Both stage timeouts use the same configured value; action pictures and the
        // DebugImage/Liveness save path are only set in log-file mode; the second runtime-check
        // argument is the negation of isIsNotSafetyCheck.
        this.config = config.actionList(activeActionTypes)
                .actionCount(ZalleRoConfig.isCameraFront() ? getActionCount() : 0)
                .randomAction(true)
                .prepareStageTimeout(ZalleRoConfig.getLvdtTimeout())
                .actionStageTimeout(ZalleRoConfig.getLvdtTimeout())
                .playSound(ZalleRoConfig.isPlaySound())
                .showArrow(ZalleRoConfig.isShowActionArrow())
                .imageCompressionRatio(90)
                .showSuccessResultPage(false)
                .showFailResultPage(false)
                .showReadyPage(ZalleRoConfig.isShowPreparingPage())
                .returnActionPic(ZalleRoConfig.isLvdtLogFileMode())
                .saveLogoPath(ZalleRoConfig.isLvdtLogFileMode() ? AuthSdk.appContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + "LansaTec" + File.separator + "DebugImage" + File.separator + "Liveness" : "")
                .bottomTipsString("您正在使用人脸识别")
                .checkRuntimeEnvironment(true, !ZalleRoConfig.isIsNotSafetyCheck())
                .frontDetectCallback(new FrontDetectCallback()
                {
                    @Override
                    public void onLivenessCancel(final int code)
                    {
                        // Posted to the main thread so the callback is read, used and cleared on
                        // one thread.
                        mainHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (callback != null)
                                {
                                    SdkLogger.log(new Object[]{"zca", "mDetectListener.onLivenessCancel: " + code});
                                    callback.onFailure(code, null);
                                    callback = null;
                                }
                            }
                        });
                    }

                    @Override
                    public void onLivenessFail(final cn.lansatec.libproject.entity.ErrorInfo errorInfo)
                    {
                        mainHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Codes 30000 and 718 get extra handling, but both still fall
                                // through to report the failure to the callback below.
                                if (errorInfo.getErrorCode() == 30000)
                                {
                                    SdkLogger.log(new Object[]{"LansaTec 此设备可能为Root设备或模拟器设备"});
                                }
                                else if (errorInfo.getErrorCode() == 718)
                                {
                                    // count the retry and reload the licence
                                    retryCount++;
                                    // The incremented retryCount is what startLiveness checks;
                                    // once it exceeds 3, further starts fail with -3.
                                    executor.execute(new LicenceLoader(LicenseManager.this));
                                }
                                if (callback != null)
                                {
                                    SdkLogger.log(new Object[]{"zca", "mDetectListener.onLivenessFail: " + errorInfo.getErrorCode()});
                                    callback.onFailure(errorInfo.getErrorCode(), CwLiveCode.getMessageByCode(errorInfo.getErrorCode()));
                                    callback = null;
                                }
                            }
                        });
                    }

                    @Override
                    public void onLivenessSuccess(LiveInfo liveInfo)
                    {
                        // A missing result, an empty cropped face or empty hackParams counts as
                        // failure: the face result is set to 2 on the SDK's callback thread and -2
                        // is posted.
                        if (liveInfo == null || liveInfo.getClipedBestFace() == null || liveInfo.getClipedBestFace().length == 0 || TextUtils.isEmpty(liveInfo.getHackParams()))
                        {
                            Builder.setFaceResult(AuthSdk.appContext, 2);
                            mainHandler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (callback != null)
                                    {
                                        callback.onFailure(-2, null);
                                        callback = null;
                                    }
                                }
                            });
                            return;
                        }
                        // Backup and thumbnail run as separate executor tasks, so their order is
                        // not fixed; ThumbnailTask is the one that reports success to the
                        // callback.
                        executor.execute(new LicenseBackupTask(LicenseManager.this));
                        executor.execute(new ThumbnailTask(LicenseManager.this, liveInfo, liveInfo.getClipedBestFace(), liveInfo.getHackParams()));
                    }
                });
    }

    /**
     * Mode 101 needs at least 2 actions: with one configured type it returns 2, otherwise the
     * smaller of the type count and getLvdtCount. For example, 3 types with a count of 2 gives 2,
     * and 3 types with a count of 5 gives 3.
     */
    public final int getActionCount()
    {
        if (actionMode == 101)
        {
            int[] types = ZalleRoConfig.getFaceActionTypes();
            if (types.length < 2)
                return 2;
            else if (types.length < ZalleRoConfig.getLvdtCount())
                return types.length;
            else
                return ZalleRoConfig.getLvdtCount();
        }
        else
        {
            return ZalleRoConfig.getLvdtCount();
        }
    }

    //endregion CWLiveness

}
