/*
 * Holds the settings for one face liveness-detection run as a fluent, serializable object: each
 * setter stores a value, clamping a few, and returns this so calls can be chained, and
 * startActivty hands the finished object to Builder. Several defaults are fixed when the class
 * loads, using VersionUtil checks, so the same code gives different timeouts, compression ratios,
 * dialog flags and intercepted error codes depending on the build. Callbacks, UI classes and the
 * encryptor are transient. clone therefore serializes the plain fields to make a deep copy, copies
 * those references back by hand, and falls back to copyConfig when serialization fails.
 * getRandomActionList turns actionList, actionCount and randomAction into an action sequence that
 * always starts with the background code 1. As side effects it may reorder actionList and lower
 * actionCount.
 */
package cn.lansatec.libproject.config;

import android.content.Context;

import cn.lansatec.libproject.Builder;
import cn.lansatec.libproject.VersionUtil;
import cn.lansatec.libproject.callback.FaceStageCallback;
import cn.lansatec.libproject.callback.FrontDetectCallback;
import cn.lansatec.libproject.callback.FrontLiveCallback;
import cn.lansatec.libproject.callback.ResultCallBack;
import cn.lansatec.libproject.callback.ResultPageCallback;
import cn.lansatec.libproject.enc.IEnc;
import cn.lansatec.libproject.enc.DefaultEnc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <pre>
 *     desc   : 活体检测配置项
 * </pre>
 */

public class CwLiveConfig
        implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * Shared mutable default. Each config's actionList starts as its own copy of this list, so
     * the in-place shuffle in getRandomActionList does not reorder it for other configs.
     */
    public static final List<Integer> DEFAULT_ACTION_LIST = new ArrayList<>();
    /**
     * Shared by reference. Any change made through interceptErrorCode on an uncopied
     * config shows up in every config and in errorDialog(boolean).
     */
    public static final List<Integer> DEFAULT_INTERCEPT_ERROR_CODES = new ArrayList<>();

    static {
        // Order matters here: with randomAction off, getRandomActionList takes the first
        // actionCount codes in this order, so the default count of 3 gives 16, 8, 2.
        DEFAULT_ACTION_LIST.add(16);// 默认动作组
        DEFAULT_ACTION_LIST.add(8);
        DEFAULT_ACTION_LIST.add(2);
        DEFAULT_ACTION_LIST.add(4);
        // Evaluated once, when the class loads. The BODLL branch yields 4 intercepted codes and
        // the other branch 10, and every config that has not replaced interceptErrorCode sees the
        // chosen set.
        if (VersionUtil.isBODLLVersion()) {
            DEFAULT_INTERCEPT_ERROR_CODES.add(704);// 默认拦截错误码
            DEFAULT_INTERCEPT_ERROR_CODES.add(736);
            DEFAULT_INTERCEPT_ERROR_CODES.add(737);
            DEFAULT_INTERCEPT_ERROR_CODES.add(735);
        } else {
            DEFAULT_INTERCEPT_ERROR_CODES.add(700);// 默认拦截错误码
            DEFAULT_INTERCEPT_ERROR_CODES.add(702);
            DEFAULT_INTERCEPT_ERROR_CODES.add(704);
            DEFAULT_INTERCEPT_ERROR_CODES.add(736);
            DEFAULT_INTERCEPT_ERROR_CODES.add(737);
            DEFAULT_INTERCEPT_ERROR_CODES.add(735);
            DEFAULT_INTERCEPT_ERROR_CODES.add(708);
            DEFAULT_INTERCEPT_ERROR_CODES.add(714);
            DEFAULT_INTERCEPT_ERROR_CODES.add(707);
            DEFAULT_INTERCEPT_ERROR_CODES.add(705);
        }
    }

    public String licence = "";
    public String packageLicence = "";
    public int faceHackCount = 3;
    public boolean liveByFlashColors = false;
    public int actionGroupCount = 1;
    public int actionCount = 3;//验证动作数量
    /**
     * Holds a copy, not a reference, of the shared default list until actionList(...) or
     * copyConfig replaces it.
     */
    public List<Integer> actionList = new ArrayList<>(DEFAULT_ACTION_LIST);
    public String hiddenWatermask;// 水印
    public boolean randomAction = true;
    public boolean returnActionPic = false;
    public int prepareStageTimeout = 0;// 闪光阶段超时时间
    /**
     * The default depends on the build: 0 on BODGL builds, 8 elsewhere. The setter applies its own
     * substitution, and only on CEBGVL builds.
     */
    public int actionStageTimeout = VersionUtil.isBODGLVersion() ? 0 : 8;// 动作阶段超时时间
    public boolean playSound = true;
    public boolean showArrow = false;// 是否显示箭头，默认不显示
    /**
     * The default is 2, so isFrontHack, which tests for 1, returns false until hackMode(1) is
     * called.
     */
    public int hackMode = 2;
    public int maxHackParamSize = VersionUtil.isBeiJingZhongDunVersion() ? 150 : 500;// 最大存储活体数量
    public boolean showReadyPage = true;
    public boolean showSuccessResultPage = true;
    public boolean showFailResultPage = true;
    public boolean showFailRestartButton = true;

    /**
     * Transient, like every callback and class reference below, so serialization drops it and
     * clone restores it by reference.
     */
    public transient Class fragmentClass;// 自定义 UI 类
    public transient Class faceTrackClass;

    public boolean checkRuntimeEnvironment = true;//是否检查当前设备情况
    public boolean checkBusyBox = true; // 检查设备是否 Root
    public boolean interceptUnsafeRuntimeEnvironment = true;//当设备环境不安全时，是否提示并拦截
    public int facing = 1;//活体检测打开后置摄像头0、前置摄像头1， 默认前置摄像头

    public String saveLogoPath = "";
    public String bottomTipsString;
    public int pageWidth = 0;
    public int imageCompressionRatio = VersionUtil.isBeiJingZhongDunVersion() ? 75 : 90;// 默认压缩比例

    public boolean landscape;// 横屏
    public boolean errorDialog = VersionUtil.isSZTWCXLVersion() || VersionUtil.isBODLLVersion();// error时，是否弹窗提醒
    /**
     * Starts as the shared static list itself, not a copy. Only clone and copyConfig give an
     * instance a list of its own.
     */
    public List<Integer> interceptErrorCode = DEFAULT_INTERCEPT_ERROR_CODES;// 默认拦截的error

    public boolean checkScreen = VersionUtil.isVideoVersion(); // 屏幕检测
    public boolean beauty = false; // 美颜 默认关闭
    public int beautyLevel = 2; // 美颜等级
    public int beautyType = 6; // 美颜类型

    public int encryptType = VersionUtil.isBeiJingZhongDunVersion() ? 6 : 0;//加密方式
    public String publicKey;//公钥
    public int publicKeyIndex;//索引

    public boolean recordVideo = true;
    public boolean recordAudio = false;
    public boolean voiceprint;// 声纹认证 默认关闭
    public String voiceprintText;

    public int faceMissingMillisecond = 100;

    /**
     * A default encryptor is built per instance, but clone and copyConfig pass the same object on,
     * so copies share it.
     */
    public transient IEnc faceParamsEnc = new DefaultEnc();
    public transient FrontLiveCallback frontLiveCallback;
    public transient ResultCallBack resultCallBack;

    public transient FrontDetectCallback frontDetectCallback;//前置检测回调
    public transient ResultPageCallback resultPageCallback;
    public transient FaceStageCallback faceStageCallback;//返回人脸状态
    /**
     * Set from CwBaseUiConfig.getDefaultUiConfig() when each config is built. clone keeps the
     * original's reference rather than taking a fresh default.
     */
    public transient CwBaseUiConfig cwBaseUiConfig = CwBaseUiConfig.getDefaultUiConfig();// 默认UI样式

    /**
     * Field-by-field copy, used only when serialization inside clone throws. Scalars and strings
     * are assigned, the two lists get fresh ArrayList copies, and the transient callbacks,
     * classes, encryptor and UI config are shared by reference.
     */
    private CwLiveConfig copyConfig() {
        // The no-argument constructor runs the field initializers, including the VersionUtil-based
        // defaults, but every field is then overwritten below.
        CwLiveConfig instance = new CwLiveConfig();
        instance.licence = licence;
        instance.packageLicence = packageLicence;

        instance.checkRuntimeEnvironment = checkRuntimeEnvironment;
        instance.interceptUnsafeRuntimeEnvironment = interceptUnsafeRuntimeEnvironment;

        instance.faceHackCount = faceHackCount;
        instance.liveByFlashColors = liveByFlashColors;
        instance.actionGroupCount = actionGroupCount;
        instance.actionCount = actionCount;
        // A new list, so that a later in-place shuffle by getRandomActionList on one config does
        // not reorder the other.
        instance.actionList = new ArrayList<>(actionList);
        instance.randomAction = randomAction;
        instance.returnActionPic = returnActionPic;
        instance.prepareStageTimeout = prepareStageTimeout;
        instance.actionStageTimeout = actionStageTimeout;
        instance.playSound = playSound;
        instance.showArrow = showArrow;
        instance.hackMode = hackMode;
        instance.maxHackParamSize = maxHackParamSize;
        instance.showReadyPage = showReadyPage;
        instance.showSuccessResultPage = showSuccessResultPage;
        instance.showFailResultPage = showFailResultPage;
        instance.showFailRestartButton = showFailRestartButton;

        instance.facing = facing;
        instance.saveLogoPath = saveLogoPath;
        instance.imageCompressionRatio = imageCompressionRatio;
        instance.pageWidth = pageWidth;
        instance.hiddenWatermask = hiddenWatermask;
        instance.bottomTipsString = bottomTipsString;
        instance.landscape = landscape;
        instance.errorDialog = errorDialog;
        // Breaks the link to DEFAULT_INTERCEPT_ERROR_CODES or to a caller's list, so edits made
        // through the copy stay local.
        instance.interceptErrorCode = new ArrayList<>(interceptErrorCode);
        instance.checkScreen = checkScreen;
        instance.beauty = beauty;
        instance.beautyType = beautyType;
        instance.encryptType = encryptType;
        instance.publicKey = publicKey;
        instance.publicKeyIndex = publicKeyIndex;
        instance.beautyLevel = beautyLevel;
        instance.recordVideo = recordVideo;
        instance.recordAudio = recordAudio;
        instance.voiceprint = voiceprint;
        instance.voiceprintText = voiceprintText;
        instance.checkBusyBox = checkBusyBox;
        instance.faceMissingMillisecond = faceMissingMillisecond;

        instance.fragmentClass = fragmentClass;
        instance.faceTrackClass = faceTrackClass;
        instance.faceParamsEnc = faceParamsEnc;
        instance.frontLiveCallback = frontLiveCallback;
        instance.resultCallBack = resultCallBack;
        instance.frontDetectCallback = frontDetectCallback;
        instance.resultPageCallback = resultPageCallback;
        instance.faceStageCallback = faceStageCallback;
        instance.cwBaseUiConfig = cwBaseUiConfig;
        return instance;
    }

    /**
     * 加密模式
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EncMode {
    }

    /**
     * 验证动作数量
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionCount {
    }

    /**
     * Hack 模式
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HackMode {
    }

    /**
     * 前端检测回调
     */
    public CwLiveConfig frontDetectCallback(FrontDetectCallback frontDetectCallback) {
        this.frontDetectCallback = frontDetectCallback;
        return this;
    }

    /**
     * 结果页回调
     */
    public CwLiveConfig resultPageCallback(ResultPageCallback resultPageCallback) {
        this.resultPageCallback = resultPageCallback;
        return this;
    }

    /**
     * 人脸阶段回调
     */
    public CwLiveConfig faceStageCallback(FaceStageCallback faceStageCallback) {
        this.faceStageCallback = faceStageCallback;
        return this;
    }

    /**
     * 用户自定义 UI
     */
    public CwLiveConfig ui(Class cls) {
        this.fragmentClass = cls;
        return this;
    }


    /**
     * 设置 新版活体检测 UI，全局 UI 风格设置
     *
     * @param cwBaseUiConfig 新版活体检测 UI 配置类
     * @return 接口对象
     */
    public CwLiveConfig liveUiConfig(CwBaseUiConfig cwBaseUiConfig) {
        this.cwBaseUiConfig = cwBaseUiConfig;
        return this;
    }

    public CwLiveConfig faceTrackClass(Class trackClass) {
        this.faceTrackClass = trackClass;
        return this;
    }

    /**
     * Account 控制台上的 APP ID
     *
     * @param appId appId
     * @return 接口对象
     */
    public CwLiveConfig licence(String appId) {
        this.licence = appId;
        return this;
    }

    /**
     * Account 控制台上的 APP ID
     *
     * @param appId appId
     * @return 接口对象
     */
    public CwLiveConfig packageLicence(String appId) {
        this.packageLicence = appId;
        return this;
    }

    /**
     * 水印
     */
    public CwLiveConfig hiddenWatermask(String hiddenWatermask) {
        this.hiddenWatermask = hiddenWatermask;
        return this;
    }

    /**
     * 活体检测次数，最小为 1
     */
    public CwLiveConfig faceHackCount(int faceHackCount) {
        // Example: faceHackCount(0) and faceHackCount(-2) both store 1.
        this.faceHackCount = Math.max(faceHackCount, 1);
        return this;
    }

    /**
     * 强制使用纯炫彩方式
     */
    public CwLiveConfig liveByFlashColors(boolean liveByFlashColors) {
        this.liveByFlashColors = liveByFlashColors;
        return this;
    }

    /**
     * 随机动作组数量
     */
    public CwLiveConfig actionGroupCount(int actionGroupCount) {
        // Example: actionGroupCount(0) stores 1.
        this.actionGroupCount = Math.max(1, actionGroupCount);
        return this;
    }

    /**
     * 指定的验证动作数量
     *
     * @param actionCount 验证动作数量
     * @return 接口实例
     */
    public CwLiveConfig actionCount(int actionCount) {
        // Not clamped here. getRandomActionList later lowers it to the list size (5 with four
        // actions becomes 4) and treats 0 as "no actions".
        this.actionCount = actionCount;
        return this;
    }

    /**
     * 指定的验证动作组
     *
     * @return 接口实例
     */
    public CwLiveConfig actionList(List<Integer> actionList) {
        // Stored by reference. getRandomActionList shuffles this list in place, so the caller's
        // list is reordered too. null is accepted and later replaced by an empty list.
        this.actionList = actionList;
        return this;
    }

    /**
     * 随机动作
     *
     * @return 接口实例
     */
    public CwLiveConfig randomAction(boolean randomAction) {
        this.randomAction = randomAction;
        return this;
    }

    /**
     * 是否返回动作结果截图, 默认不返回
     *
     * @param returnActionPic 是否返回
     * @return 接口实例
     */
    public CwLiveConfig returnActionPic(boolean returnActionPic) {
        this.returnActionPic = returnActionPic;
        return this;
    }

    /**
     * 前端活体回调
     *
     * @param frontLiveCallback frontLiveCallback
     * @return livingConfig
     */
    public CwLiveConfig frontLiveCallback(FrontLiveCallback frontLiveCallback) {
        this.frontLiveCallback = frontLiveCallback;
        return this;
    }

    /**
     * 设置闪光检测超时时间，最小为 0
     *
     * @param prepareStageTimeout 单位s
     * @return livingConfig
     */
    public CwLiveConfig prepareStageTimeout(int prepareStageTimeout) {
        // Negative input becomes 0; for example, -3 stores 0.
        this.prepareStageTimeout = Math.max(prepareStageTimeout, 0);
        return this;
    }

    /**
     * 设置动作检测超时时间
     *
     * @param actionStageTimeout 单位s
     * @return livingConfig
     */
    public CwLiveConfig actionStageTimeout(int actionStageTimeout) {
        // On CEBGVL builds any value of 0 or below becomes 8, so -1 stores 8. Elsewhere the value
        // is stored unchanged, including 0 and negatives.
        this.actionStageTimeout = actionStageTimeout <= 0 && VersionUtil.isCEBGVLVersion() ? 8 : actionStageTimeout;
        return this;
    }

    /**
     * 设置等待界面是否播放音频（默认true）
     *
     * @return livingConfig
     */
    public CwLiveConfig playSound(boolean playSound) {
        this.playSound = playSound;
        return this;
    }

    /**
     * 设置是否显示箭头（默认false）
     *
     * @return livingConfig
     */
    public CwLiveConfig showArrow(boolean showArrow) {
        this.showArrow = showArrow;
        return this;
    }

    /**
     * 设置检测模式
     *
     * @return livingConfig
     */
    public CwLiveConfig hackMode(@HackMode int hackMode) {
        // Any int is stored. isFrontHack reports true only for 1.
        this.hackMode = hackMode;
        return this;
    }

    /**
     * 最大存储活体检测参数数量
     *
     * @return livingConfig
     */
    public CwLiveConfig maxHackParamSize(int maxHackParamSize) {
        this.maxHackParamSize = maxHackParamSize;
        return this;
    }

    /**
     * 设置活体检测准备界面 是否显示
     *
     * @return livingConfig
     */
    public CwLiveConfig showReadyPage(boolean showReadyPage) {
        this.showReadyPage = showReadyPage;
        return this;
    }

    /**
     * 设置活体检测成功结果界面 是否显示
     *
     * @return livingConfig
     */
    public CwLiveConfig showSuccessResultPage(boolean showSuccessResultPage) {
        this.showSuccessResultPage = showSuccessResultPage;
        return this;
    }

    /**
     * 设置活体检测失败结果界面 是否显示
     *
     * @return livingConfig
     */
    public CwLiveConfig showFailResultPage(boolean showFailResultPage) {
        this.showFailResultPage = showFailResultPage;
        return this;
    }

    /**
     * 设置活体检测失败界面是否显示重拍按钮
     *
     * @return livingConfig
     */
    public CwLiveConfig showFailRestartButton(boolean showFailRestartButton) {
        this.showFailRestartButton = showFailRestartButton;
        return this;
    }

    /**
     * 是否检查设备真假
     */
    public CwLiveConfig checkRuntimeEnvironment(boolean checkRuntimeEnvironment, boolean interceptUnsafeRuntimeEnvironment) {
        // Both flags are set together. checkBusyBox is a separate setting and is not touched here.
        this.checkRuntimeEnvironment = checkRuntimeEnvironment;
        this.interceptUnsafeRuntimeEnvironment = interceptUnsafeRuntimeEnvironment;
        return this;
    }

    /**
     * 设置活体检测打开后置或者前置摄像头
     *
     * @return livingConfig
     */
    public CwLiveConfig facing(int facing) {
        this.facing = facing;
        return this;
    }

    /**
     * 保存截取页面的Logo路径
     *
     * @return livingConfig
     */
    public CwLiveConfig saveLogoPath(String saveLogoPath) {
        this.saveLogoPath = saveLogoPath;
        return this;
    }

    /**
     * 图片压缩比例
     *
     * @return livingConfig
     */
    public CwLiveConfig imageCompressionRatio(int imageCompressionRatio) {
        this.imageCompressionRatio = imageCompressionRatio;
        return this;
    }

    /**
     * 底部提示文字
     */
    public CwLiveConfig bottomTipsString(String bottomTipsString) {
        this.bottomTipsString = bottomTipsString;
        return this;
    }

    /**
     * 页面宽度
     */
    public CwLiveConfig pageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
        return this;
    }

    /**
     * 是否开启横屏
     */
    public CwLiveConfig landscape(boolean fullScreen) {
        this.landscape = fullScreen;
        return this;
    }

    /**
     * 是否显示错误弹窗
     */
    public CwLiveConfig errorDialog(boolean errorDialog) {
        // Also resets interceptErrorCode to the shared default list, dropping any list passed
        // earlier through the two-argument overload.
        return errorDialog(errorDialog, DEFAULT_INTERCEPT_ERROR_CODES);
    }

    /**
     * 是否显示错误弹窗，并设置过滤不显示弹框的错误码
     *
     * @param errorDialog        boolean 开启弹框
     * @param interceptErrorCode 不展示弹框的错误码
     */
    public CwLiveConfig errorDialog(boolean errorDialog, List<Integer> interceptErrorCode) {
        this.errorDialog = errorDialog;
        // Stored by reference, not copied; null is accepted as is.
        this.interceptErrorCode = interceptErrorCode;
        return this;
    }

    /**
     * 是否开启屏幕检测
     */
    public CwLiveConfig checkScreen(boolean checkScreen) {
        this.checkScreen = checkScreen;
        return this;
    }

    /**
     * 是否开启美颜
     */
    public CwLiveConfig beauty(boolean beauty) {
        this.beauty = beauty;
        return this;
    }

    /**
     * 美颜等级
     */
    public CwLiveConfig beautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
        return this;
    }

    /**
     * 设置美颜类型
     */
    public CwLiveConfig beautyType(int beautyType) {
        this.beautyType = beautyType;
        return this;
    }

    /**
     * 设置加密方式
     */
    public CwLiveConfig encryptType(@EncMode int encryptType) {
        // Any int is stored. The default is 6 on BeiJingZhongDun builds and 0 elsewhere.
        this.encryptType = encryptType;
        return this;
    }

    /**
     * 设置公钥
     */
    public CwLiveConfig publicKey(String publicKey) {
        this.publicKey = publicKey;
        return this;
    }

    public CwLiveConfig faceMissingMillisecond(int faceMissingMillisecond) {
        // Stored without a range check; the field default is 100.
        this.faceMissingMillisecond = faceMissingMillisecond;
        return this;
    }

    /**
     * 设置公钥索引
     */
    public CwLiveConfig publicKeyIndex(int publicKeyIndex) {
        this.publicKeyIndex = publicKeyIndex;
        return this;
    }

    /**
     * 过时
     *
     * @param iEnc 加密算法实现
     * @return this
     */
    @Deprecated
    public CwLiveConfig faceParamsEnc(IEnc iEnc) {
        // The same encryptor is also passed by reference into clones, so every copy uses this one
        // object.
        this.faceParamsEnc = iEnc;
        return this;
    }

    public CwLiveConfig checkBusyBox(boolean checkBusyBox) {
        this.checkBusyBox = checkBusyBox;
        return this;
    }

    /**
     * 是否录制视频
     *
     * @param recordVideo true 录制
     */
    public CwLiveConfig recordVideo(boolean recordVideo) {
        this.recordVideo = recordVideo;
        return this;
    }

    /**
     * 是否开启声纹认证
     *
     * @param voiceprint true 开启
     * @param text       需朗读的文本
     * @return {@link CwLiveConfig}
     */
    public CwLiveConfig voiceprint(boolean voiceprint, String text) {
        // The text is kept even when voiceprint ends up false.
        this.voiceprintText = text;

        try {
            // Enabled only when requested and VersionUtil.isBOXALVersion() holds. The flag is set
            // before the class probe so that a failed lookup can still override it.
            this.voiceprint = voiceprint && VersionUtil.isBOXALVersion();
            // Probes for the named recorder class. If it is absent, the catch forces voiceprint
            // off whatever was requested; the call's return value is unused and only its exception
            // matters.
            Class.forName("com.dear.audiotools.AudioRecorder");
        } catch (ClassNotFoundException e) {
            this.voiceprint = false;
        }
        return this;
    }

    /**
     * Same as voiceprint(voiceprint, ""), so any text stored earlier is replaced by an empty
     * string.
     */
    public CwLiveConfig voiceprint(boolean voiceprint) {
        return voiceprint(voiceprint, "");
    }

    /**
     * Deep copy by Java serialization. Non-transient fields, including both lists, are written out
     * and read back as new objects, and then the transient references are copied over by hand. Any
     * exception along the way, for example from a caller-supplied list type that is not
     * Serializable, falls back to copyConfig.
     */
    @Override
    public CwLiveConfig clone() {
        CwLiveConfig cwLiveConfig = null;
        ObjectOutputStream objectOutputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            objectOutputStream = new ObjectOutputStream(out);
            objectOutputStream.writeObject(this); //将此配置类对象写入

            // 将流序列化为对象
            ByteArrayInputStream bais = new ByteArrayInputStream(out.toByteArray());
            objectInputStream = new ObjectInputStream(bais);
            // Deserialization does not run this class's field initializers, so every transient
            // field arrives null and must be restored from this instance.
            cwLiveConfig = (CwLiveConfig) objectInputStream.readObject();


            cwLiveConfig.fragmentClass = fragmentClass;
            cwLiveConfig.faceTrackClass = faceTrackClass;
            cwLiveConfig.faceParamsEnc = faceParamsEnc;
            cwLiveConfig.frontLiveCallback = frontLiveCallback;
            cwLiveConfig.resultCallBack = resultCallBack;
            cwLiveConfig.frontDetectCallback = frontDetectCallback;
            cwLiveConfig.resultPageCallback = resultPageCallback;
            cwLiveConfig.faceStageCallback = faceStageCallback;
            cwLiveConfig.cwBaseUiConfig = cwBaseUiConfig;

            return cwLiveConfig;
        } catch (Exception e) {
            // Reached for any Exception from writing or reading; the finally block still closes
            // the streams.
            return copyConfig();
        } finally {
            // Errors while closing are only printed and do not change the copy already chosen for
            // return.
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public CwLiveConfig resultCallBack(ResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
        return this;
    }

    /**
     * Passes this very instance, not a clone, to Builder.startLiveActivty.
     */
    public void startActivty(Context context, Class startFromClass) {
        Builder.startLiveActivty(context, this, startFromClass);
    }

    /**
     * Static pass-through to Builder.setFaceResult; it needs no config instance.
     */
    public static void setFaceResult(Context context, int code) {
        Builder.setFaceResult(context, code);
    }

    public String getLicence() {
        return licence;
    }

    public String getPackageLicence() {
        return packageLicence;
    }

    public int getFaceHackCount() {
        return faceHackCount;
    }

    public boolean isLiveByFlashColors() {
        return liveByFlashColors;
    }

    public int getActionGroupCount() {
        return actionGroupCount;
    }

    /**
     * After a call to getRandomActionList this may already have been lowered to the list size.
     */
    public int getActionCount() {
        return actionCount;
    }

    /**
     * Returns the live list. getRandomActionList may have shuffled it, so after such a call its
     * order is no longer the configured order.
     */
    public List<Integer> getActionList() {
        return actionList;
    }

    public boolean isRandomAction() {
        return randomAction;
    }

    public boolean isReturnActionPic() {
        return returnActionPic;
    }

    public FrontLiveCallback getFrontLiveCallback() {
        return frontLiveCallback;
    }

    public ResultCallBack getResultCallBack() {
        return resultCallBack;
    }

    public boolean isCheckBusyBox() {
        return checkBusyBox;
    }

    public int getPrepareStageTimeout() {
        return prepareStageTimeout;
    }

    public int getActionStageTimeout() {
        return actionStageTimeout;
    }

    public boolean isPlaySound() {
        return playSound;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public Class getFragmentClass() {
        return fragmentClass;
    }

    public Class getFaceTrackClass() {
        return faceTrackClass;
    }

    public int getHackMode() {
        return hackMode;
    }

    public int getMaxHackParamSize() {
        return maxHackParamSize;
    }

    public boolean isShowReadyPage() {
        return showReadyPage;
    }

    public boolean isShowSuccessResultPage() {
        return showSuccessResultPage;
    }

    public boolean isShowFailResultPage() {
        return showFailResultPage;
    }

    public boolean isShowFailRestartButton() {
        return showFailRestartButton;
    }

    /**
     * True only when hackMode is exactly 1.
     */
    public boolean isFrontHack() {
        return getHackMode() == 1;
    }

    public int getFacing() {
        return facing;
    }

    public boolean isCheckRuntimeEnvironment() {
        return checkRuntimeEnvironment;
    }

    public boolean isInterceptUnsafeRuntimeEnvironment() {
        return interceptUnsafeRuntimeEnvironment;
    }

    public String getSaveLogoPath() {
        return saveLogoPath;
    }

    public int getImageCompressionRatio() {
        return imageCompressionRatio;
    }

    public String getBottomTipsString() {
        return bottomTipsString;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public String getHiddenWatermask() {
        return hiddenWatermask;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public boolean isErrorDialog() {
        return errorDialog;
    }

    public boolean isCheckScreen() {
        return checkScreen;
    }

    public List<Integer> getInterceptErrorCode() {
        return interceptErrorCode;
    }

    public FrontDetectCallback getFrontDetectCallback() {
        return frontDetectCallback;
    }

    public ResultPageCallback getResultPageCallback() {
        return resultPageCallback;
    }

    public FaceStageCallback getFaceStageCallback() {
        return faceStageCallback;
    }

    public boolean isBeauty() {
        return beauty;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public int getBeautyType() {
        return beautyType;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public int getPublicKeyIndex() {
        return publicKeyIndex;
    }

    public CwBaseUiConfig getCwBaseUiConfig() {
        return cwBaseUiConfig;
    }

    public boolean isVoiceprint() {
        return voiceprint;
    }

    public boolean isRecordVideo() {
        return recordVideo;
    }

    public IEnc getFaceParamsEnc() {
        return faceParamsEnc;
    }

    public int getFaceMissingMillisecond() {
        return faceMissingMillisecond;
    }

    public boolean isRecordAudio() {
        return recordAudio;
    }

    /**
     * 获取 由组和个数筛选后的动作列表，首位为背景动作
     * @return 筛选后的动作列表列表
     */
    public List<Integer> getRandomActionList() {
        // Builds the result with the background code 1 first, followed by the chosen actions. Side
        // effects: a null actionList is replaced by an immutable empty list, actionCount is capped
        // at the list size, and random selection shuffles actionList in place.
        List<Integer> retList;
        if (actionList == null) {
            // The replacement list is immutable, but it is empty, so the method returns before any
            // shuffle can touch it.
            actionList = Collections.emptyList();
        }

        // Example: actionCount 0 with the default list returns [1]; any count with an empty list
        // returns [1] as well.
        if (actionCount == 0 || actionList.isEmpty()) {
            // 无需验证动作，仅返回背景动作
            retList = new ArrayList<>(8);
            retList.add(0, 1);
            return retList;
        } else {
            // Writes back to the field, so with actionCount 5 and four actions the count becomes 4
            // for this call and every later one.
            actionCount = Math.min(actionList.size(), actionCount);
        }

        // Non-random mode keeps the configured order; the default list with count 3 gives [1, 16,
        // 8, 2].
        if (!isRandomAction()) {
            retList = new ArrayList<>(8);
            retList.add(0, 1);
            retList.addAll(actionList.subList(0, actionCount));
            return retList;
        }

        boolean shufflePrimary = false;
        // Because actionCount is capped at the list size, 4 means the list has at least four
        // entries. The result is then 8, 16, 2 and 4 in random order, whatever codes the list
        // actually holds.
        if (actionCount == 4) {
            List<Integer> primaryRandomList = new ArrayList<>(8);
            shufflePrimary = true;
            primaryRandomList.add(8);
            primaryRandomList.add(16);
            primaryRandomList.add(2);
            primaryRandomList.add(4);
            Collections.shuffle(primaryRandomList);
            retList = primaryRandomList;
        } else if (actionCount == 3 && actionList.contains(16) && actionList.contains(8)) {
            shufflePrimary = true;
            List<Integer> primaryRandomList = new ArrayList<>(8);
            primaryRandomList.add(8);
            primaryRandomList.add(16);

            // Example: the list [16, 8, 2] lacks 4, so the full configured list is shuffled and
            // used instead, giving something like [1, 2, 16, 8] once the prefix is added.
            if (!actionList.contains(2) || !actionList.contains(4)) {
                // 未同时包含 2 和 4，改用配置的动作组
                primaryRandomList.clear();
                primaryRandomList.addAll(actionList);
            } else {
                // Math.random() returns a value in [0, 1), so 2 is picked for values up to 0.5 and
                // 4 otherwise, giving roughly even odds.
                if (Math.random() <= 0.5) {
                    primaryRandomList.add(2);
                } else {
                    primaryRandomList.add(4);
                }
            }
            Collections.shuffle(primaryRandomList);
            retList = primaryRandomList;
        } else {
            retList = null;
        }

        // This branch keeps the preset from the two cases above or handles a single action. A
        // count of 2, or any other count with no preset, goes to the constrained shuffles below.
        if (actionCount != 2 && (shufflePrimary || actionCount <= 1)) {
            if (!shufflePrimary) {
                // 仅有一个动作
                Collections.shuffle(actionList);
                retList = new ArrayList<>(actionList.subList(0, actionCount));
            }
        } else {
            // Splits the codes into two groups, {2, 4} and {16, 8}. The shuffles below retry until
            // the picked slice covers each group the list contains.
            boolean containZhang = actionList.contains(2) || actionList.contains(4);
            boolean containYao = actionList.contains(16) || actionList.contains(8);

            if (containZhang && containYao) {// 既包含上下点头，同时又包含张嘴，闭眼
                boolean existed = false;
                // Repeats the shuffle until the first actionCount entries hold a code from each
                // group. For example, the list [2, 16, 32] with count 2 stops only on [2, 16] or
                // [16, 2]. Each retry reorders actionList again.
                while (!existed) {
                    Collections.shuffle(actionList);
                    retList = new ArrayList<>(actionList.subList(0, actionCount));
                    existed = retList.contains(2) || retList.contains(4);
                    existed &= retList.contains(16) || retList.contains(8);
                }
            } else if (containZhang) {// 不包含上下点头，但是包含张嘴，闭眼
                boolean existed = false;
                // Only the {2, 4} group is present, so the slice must contain 2 or 4.
                while (!existed) {
                    Collections.shuffle(actionList);
                    retList = new ArrayList<>(actionList.subList(0, actionCount));
                    existed = retList.contains(2) || retList.contains(4);
                }
            } else if (containYao) {
                boolean existed = false;
                // Only the {16, 8} group is present, so the slice must contain 16 or 8.
                while (!existed) {
                    Collections.shuffle(actionList);
                    retList = new ArrayList<>(actionList.subList(0, actionCount));
                    existed = retList.contains(16) || retList.contains(8);
                }
            } else {
                // Neither group is present, so there is one plain shuffle and no retry.
                Collections.shuffle(actionList);
                retList = new ArrayList<>(actionList.subList(0, actionCount));
            }
        }

        if (retList == null) {
            retList = new ArrayList<>();
        }
        // Index 0 always gets 1, so the returned list is one entry longer than the chosen actions.
        retList.add(0, 1);// 背景动作自动加
        return retList;
    }

    @Override
    public String toString() {
        // Covers only part of the fields, and prints showSuccessResultPage under the label
        // showResultPage.
        return "CwLiveConfig{" +
                "licence='" + licence + '\'' +
                ", faceHackCount=" + faceHackCount +
                ", isLiveByFlashColors=" + liveByFlashColors +
                ", actionCount=" + actionCount +
                ", actionList=" + actionList +
                ", randomAction=" + randomAction +
                ", returnActionPic=" + returnActionPic +
                ", prepareStageTimeout=" + prepareStageTimeout +
                ", actionStageTimeout=" + actionStageTimeout +
                ", playSound=" + playSound +
                ", showArrow=" + showArrow +
                ", hackMode=" + hackMode +
                ", showReadyPage=" + showReadyPage +
                ", showResultPage=" + showSuccessResultPage +
                ", showFailResultPage=" + showFailResultPage +
                ", facing=" + facing +
                ", saveLogoPath='" + saveLogoPath + '\'' +
                ", imageCompressionRatio=" + imageCompressionRatio +
                '}';
    }
}
