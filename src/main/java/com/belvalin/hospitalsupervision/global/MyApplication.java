/*
 * Sets up the app's global libraries when the process starts and holds a few public session values
 * (token, userId, statusCode, faceCheckType) that any code can read or set. The static block runs
 * when the class loads, before any instance exists. Android calls attachBaseContext first, so
 * MultiDex is installed before onCreate. onCreate then stores the static context and starts the
 * map SDK, logging, crash handling, screen sizing, the downloader, push and the RxJava error
 * handler in a fixed order. The video cache proxy is built only on the first getVideoCache call
 * and reused after that.
 */
package com.belvalin.hospitalsupervision.global;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.danikula.videocache.HttpProxyCacheServer;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.belvalin.hospitalsupervision.utils.AppManager;
import com.belvalin.hospitalsupervision.utils.CrashReporter;
import com.belvalin.hospitalsupervision.utils.LogUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import me.jessyan.autosize.AutoSizeConfig;

public class MyApplication extends Application {


    /**
     * Assigned at the start of onCreate, so getAppContext returns null to any code that runs
     * before then.
     */
    private static Context instance;
    /**
     * Stays null until the first getVideoCache call creates it.
     */
    private HttpProxyCacheServer videoCache;
    public String token;
    public String userId;
    public int  statusCode;
    /**
     * The screen that started the running face check (ForgetPassword 0, Login 1, SelectIdentity 2,
     * InspectWardLocation 3, ProtocolUnSign 4); each screen's receiver acts only on its own value.
     */
    public int faceCheckType;

    static {
        // Static setup applies to every SmartRefreshLayout built later, so each one gets a
        // ClassicsHeader unless a screen sets its own.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {

            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
    }

    /**
     * Casts the application context to MyApplication, which throws ClassCastException if another
     * Application class is declared. The first call creates the server and stores it on the
     * application, and later calls return that same instance.
     */
    public static HttpProxyCacheServer getVideoCache(Context context) {
        MyApplication myApplication = (MyApplication) context.getApplicationContext();
        HttpProxyCacheServer videoCache = myApplication.videoCache;
        if (videoCache == null) {
            videoCache = myApplication.createVideoCache();
            myApplication.videoCache = videoCache;
        }
        return videoCache;
    }

    public static Context getAppContext() {
        return instance;
    }

    private void configureAutoSize() {
        AutoSizeConfig.getInstance()
                .setCustomFragment(true)
                .setExcludeFontScale(true)
                .setUseDeviceSize(true);
    }

    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    private void initDownloader() {
        // Turns the downloader's own logging off before setup so that the setting is in place when
        // the downloader starts.
        FileDownloadLog.NEED_LOG = false;

        // Both the connect timeout and the read timeout are 15,000 ms, which is 15 seconds each.
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(15_000) // set read timeout.
                ))
                .commit();
    }

    private void initMap() {
        SDKInitializer.initialize(this);
        // Map coordinates passed to and returned by the SDK use the BD09LL system from this point
        // on.
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    private void initRxErrorHandler() {
        //初始化 RxJava全局异常处理
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {


            }
        });
    }

    private void disableHiddenApiWarning() {
        // Does nothing below Android P. On P and later it uses reflection to get the current
        // ActivityThread and sets its mHiddenApiWarningShown flag to true. Any reflection failure
        // is printed and ignored, so startup goes on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method getMethod = clazz.getDeclaredMethod("currentActivityThread");
            getMethod.setAccessible(true);
            Object object = getMethod.invoke(null);
            Field field = clazz.getDeclaredField("mHiddenApiWarningShown");
            field.setAccessible(true);
            field.setBoolean(object, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("MissingPermission")
    private void initCrashReporter() {
        // When CrashReporter reports an error, the callback logs the message, closes every
        // activity tracked by AppManager and then kills this process, in that order.
        CrashReporter.init(new CrashReporter.ErrorCallback() {
            @Override
            public void onError(String errorMsg, Throwable e) {
                LogUtils.d(errorMsg);
                AppManager.getInstance().finishAllActivity();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * 创建缓存
     */
    private HttpProxyCacheServer createVideoCache() {

        return new HttpProxyCacheServer(this);
    }

    /**
     * Turns logging on with console output and file output both off. It keeps headers and borders
     * and sets a three-day save period. The ArrayList formatter wraps the list's toString output
     * in a labelled brace.
     */
    public void initLog() {
        // 日志工具配置
        LogUtils.log(LogUtils.getConfig().setLogSwitch(true)
                .setConsoleSwitch(false)
                .setGlobalTag("tag")
                .setLogHeadSwitch(true)
                .setLog2FileSwitch(false)
                .setDir("")
                .setFilePrefix("")
                .setBorderSwitch(true)
                .setSingleTagSwitch(true)
                .setConsoleFilter(2)
                .setFileFilter(2)
                .setStackDeep(1)
                .setStackOffset(0)
                .setSaveDays(3)
                .addFormatter(new LogUtils.Formatter<ArrayList>() {      //格式化数组类型，自己设置各种数组的打印格式
                    @Override
                    public String format(ArrayList arrayList) {
                        return "LogUtils Formatter ArrayList { " + arrayList.toString() + " }";
                    }
                })
                .toString());
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext and before onCreate, so classes in secondary dex
        // files can be loaded by everything that onCreate starts.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the init calls that follow, so code they run can already use getAppContext.
        instance = this;
        disableHiddenApiWarning();
        initMap();
        initLog();
        initCrashReporter();
        configureAutoSize();
        initDownloader();
        initJPush();
        initRxErrorHandler();
    }

}
