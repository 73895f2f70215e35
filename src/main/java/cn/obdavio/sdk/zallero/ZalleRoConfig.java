package cn.obdavio.sdk.zallero;

import cn.obdavio.sdk.zallero.entities.ZalleRoConfigBean;

/**
 * The process-wide SDK settings. ZalleRoService.setZalleRoConfig copies the host's
 * ZalleRoConfigBean in; the flows read them through the static getters. Defaults follow the bean.
 */
public final class ZalleRoConfig {

    private static final ZalleRoConfig config = new ZalleRoConfig();

    private String liveType = "lansaTec";
    private int lvdtCount = 2;
    private int lvdtTimeout = 8;
    private boolean playSound;
    private boolean liteMode = true;
    private boolean debugMode;
    private boolean notSafetyCheck;
    private boolean cameraFront = true;
    private boolean sdkLogFileMode;
    private boolean lvdtLogFileMode;
    private boolean showPreparingPage = true;
    private boolean showActionArrow = true;
    private int[] faceActionTypes = new ZalleRoConfigBean().getFaceActionTypes();

    private ZalleRoConfig() {
    }

    public static ZalleRoConfig getConfig() {
        return config;
    }

    public ZalleRoConfig setLiveType(String liveType) {
        this.liveType = liveType;
        return this;
    }

    public ZalleRoConfig setLvdtCount(int lvdtCount) {
        this.lvdtCount = lvdtCount;
        return this;
    }

    public ZalleRoConfig setPlaySound(boolean playSound) {
        this.playSound = playSound;
        return this;
    }

    public ZalleRoConfig setLiteMode(boolean liteMode) {
        this.liteMode = liteMode;
        return this;
    }

    public ZalleRoConfig setIsDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public ZalleRoConfig setIsNotSafetyCheck(boolean notSafetyCheck) {
        this.notSafetyCheck = notSafetyCheck;
        return this;
    }

    public ZalleRoConfig setLvdtTimeout(int lvdtTimeout) {
        this.lvdtTimeout = lvdtTimeout;
        return this;
    }

    public ZalleRoConfig setCameraFront(boolean cameraFront) {
        this.cameraFront = cameraFront;
        return this;
    }

    public ZalleRoConfig setIsSdkLogFileMode(boolean sdkLogFileMode) {
        this.sdkLogFileMode = sdkLogFileMode;
        return this;
    }

    public ZalleRoConfig setIsLvdtLogFileMode(boolean lvdtLogFileMode) {
        this.lvdtLogFileMode = lvdtLogFileMode;
        return this;
    }

    public ZalleRoConfig setIsShowPreparingPage(boolean showPreparingPage) {
        this.showPreparingPage = showPreparingPage;
        return this;
    }

    /** A null or empty list keeps the current one: the liveness setup reads the first entry. */
    public ZalleRoConfig setFaceActionTypes(int[] faceActionTypes) {
        if (faceActionTypes != null && faceActionTypes.length > 0) {
            this.faceActionTypes = faceActionTypes;
        }
        return this;
    }

    public static String getLiveType() {
        return config.liveType;
    }

    public static int getLvdtCount() {
        return config.lvdtCount;
    }

    public static int getLvdtTimeout() {
        return config.lvdtTimeout;
    }

    public static boolean isPlaySound() {
        return config.playSound;
    }

    public static boolean isLiteMode() {
        return config.liteMode;
    }

    public static boolean isIsNotSafetyCheck() {
        return config.notSafetyCheck;
    }

    public static boolean isCameraFront() {
        return config.cameraFront;
    }

    public static boolean isSdkLogFileMode() {
        return config.sdkLogFileMode;
    }

    public static boolean isLvdtLogFileMode() {
        return config.lvdtLogFileMode;
    }

    public static boolean isShowPreparingPage() {
        return config.showPreparingPage;
    }

    public static boolean isShowActionArrow() {
        return config.showActionArrow;
    }

    public static int[] getFaceActionTypes() {
        return config.faceActionTypes;
    }
}
