/*
 * Holds the liveness-check settings as public fields with chained setters, and carries them
 * between components as an Android Parcelable. writeToParcel and both readers (the private
 * constructor used by CREATOR, and readFromParcel) share one fixed layout: two ints, seven flag
 * bytes, the channel string, one more flag byte, then a length-prefixed int array. Any new field
 * must be written and read at the same position in all three methods, or every later value is read
 * from the wrong bytes. The public constructor and setFaceActionTypes both fall back to the same
 * default four-action order.
 */
package cn.obdavio.sdk.zallero.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 认证配置参数。
 */
public final class ZalleRoConfigBean implements Parcelable {

    /**
     * 配置人脸活体检测动作类型，活体检测动作类型：
     * LIVE_HEAD_LEFT_T: 活体检测动作-左转头
     * LIVE_HEAD_RIGHT_T: 活体检测动作-右转头
     * LIVE_MOUTH_OPEN_T: 活体检测动作张嘴
     * LIVE_EYE_BLINK_T: 活体检测动作眨眼
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FaceActionType {
    }

    /**
     * The action codes are the distinct powers of two 2, 4, 8 and 16. The default order is left,
     * right, mouth open, blink, which gives {2, 4, 16, 8} and is not numeric order.
     */
    public static final int LIVE_HEAD_LEFT_T = 2;   // 活体检测动作-左转头
    public static final int LIVE_HEAD_RIGHT_T = 4;  // 活体检测动作-右转头
    public static final int LIVE_MOUTH_OPEN_T = 16; // 活体检测动作-张嘴
    public static final int LIVE_EYE_BLINK_T = 8;   // 活体检测动作-眨眼


    //------------- 公开配置区域 -------------

    /**
     * 活体检测动作超时时间，单位为秒
     */
    public int lvdtTimeout = 8;

    /**
     * 活体检测动作次数
     */
    public int lvdtCount = 2;

    /**
     * 是否是轻量模式
     */
    public boolean isLiteMode = true;

    /**
     * 是否播放提示音，默认不播放
     */
    public boolean isPlaySound = false;

    /**
     * 是否显示准备页面
     */
    public boolean isShowPreparingPage = true;

    /**
     * 摄像头是否朝前方
     */
    public boolean isCameraFront = true;

    /**
     * 活体检测动作类型，
     * 默认按LIVE_HEAD_LEFT_T -> LIVE_HEAD_RIGHT_T -> LIVE_MOUTH_OPEN_T -> LIVE_EYE_BLINK_T 的顺序
     */
    @FaceActionType
    public int[] faceActionTypes;


    /**
     * 是否是debug模式
     */
    public boolean isDebugMode = false;


    //------------- 内部配置区域 -------------

    /**
     * 是否写入SDK日志到文件
     */
    public boolean isSdkLogFileMode = false;

    /**
     * 是否写入日志文件
     */
    public boolean isLvdtLogFileMode = false;

    /**
     * 是否跳过安全扫描
     */
    public boolean isNotSafetyCheck = false;

    /**
     * 活体检测渠道类型，默认 lansaTec
     */
    public String liveType = "lansaTec";

    /**
     * 是否轻量模式
     *
     * @return boolean
     */
    public boolean isLiteMode() {
        return isLiteMode;
    }

    /**
     * 活体检测动作次数
     *
     * @return int
     */
    public int getLvdtCount() {
        return lvdtCount;
    }

    /**
     * 活体检测动作超时时间
     *
     * @return int
     */
    public int getLvdtTimeout() {
        return lvdtTimeout;
    }

    /**
     * 是否是debug模式
     *
     * @return boolean
     */
    public boolean isDebugMode() {
        return isDebugMode;
    }

    // getters

    /**
     * 是否打印SDK日志到文件
     *
     * @return boolean
     */
    public boolean isSdkLogFileMode() {
        return isSdkLogFileMode;
    }

    /**
     * 是否打印加密日志文件
     *
     * @return boolean
     */
    public boolean isLvdtLogFileMode() {
        return isLvdtLogFileMode;
    }

    /**
     * 是否跳过安全扫描
     *
     * @return boolean
     */
    public boolean isNotSafetyCheck() {
        return isNotSafetyCheck;
    }

    public boolean isShowPreparingPage() {
        return isShowPreparingPage;
    }

    /**
     * 获取人脸检测动作类型，使用请参考 {@link FaceActionType}
     * @return 活体检测动作类型
     */
    public int[] getFaceActionTypes() {
        // Returns the stored array itself, so a caller that edits it changes this config too.
        return faceActionTypes;
    }

    /**
     * 获取活体检测的渠道类型
     * @return 活体检测渠道类型
     */
    public String getLiveType() {
        return liveType;
    }

    /**
     * 是否播放默认的提示音
     *
     * @return boolean
     */
    public boolean isPlaySound() {
        return isPlaySound;
    }

    /**
     * 摄像头是否朝前
     *
     * @return boolean
     */
    public boolean isCameraFront() {
        return isCameraFront;
    }


    // override methods

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only primitives, a string and an int array, and no
        // file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: the private constructor and readFromParcel read back in
        // exactly this order.
        dest.writeInt(lvdtTimeout);
        dest.writeInt(lvdtCount);
        // Each boolean is stored as one byte, 1 or 0. The readers turn any nonzero byte back into
        // true.
        dest.writeByte((byte) (isLiteMode ? 1 : 0));
        dest.writeByte((byte) (isPlaySound ? 1 : 0));
        dest.writeByte((byte) (isCameraFront ? 1 : 0));
        dest.writeByte((byte) (isDebugMode ? 1 : 0));
        dest.writeByte((byte) (isSdkLogFileMode ? 1 : 0));
        dest.writeByte((byte) (isLvdtLogFileMode ? 1 : 0));
        dest.writeByte((byte) (isNotSafetyCheck ? 1 : 0));
        // The channel string sits between the seventh and eighth flag bytes, so
        // isShowPreparingPage comes after it on both sides.
        dest.writeString(liveType);
        dest.writeByte((byte) (isShowPreparingPage ? 1 : 0));
        // A null array is sent as a lone count of 0. Readers seeing 0 skip the array, so null
        // round-trips as null through the constructor.
        if (faceActionTypes == null)
            dest.writeInt(0);
        else {
            // readIntArray fills a preallocated array, so the readers need this count first to
            // size it before reading the array.
            dest.writeInt(faceActionTypes.length);
            dest.writeIntArray(faceActionTypes);
        }
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel. It delegates to the private
     * constructor so one read order is kept.
     */
    public static final Creator<ZalleRoConfigBean> CREATOR = new Creator<ZalleRoConfigBean>() {
        @Override
        public ZalleRoConfigBean createFromParcel(Parcel source) {
            return new ZalleRoConfigBean(source);
        }

        @Override
        public ZalleRoConfigBean[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new ZalleRoConfigBean[size];
        }
    };

    /**
     * The other fields take their initializer defaults, for example a timeout of 8 and a count of
     * 2. Only the action order needs setting here.
     */
    public ZalleRoConfigBean() {
        faceActionTypes = new int[]{LIVE_HEAD_LEFT_T, LIVE_HEAD_RIGHT_T, LIVE_MOUTH_OPEN_T, LIVE_EYE_BLINK_T};
    }

    /**
     * 此时的顺序不能变动
     * @param parcel 对象
     */
    private ZalleRoConfigBean(Parcel parcel) {
        // Field initializers have already run, and each read overwrites them in the same order
        // writeToParcel used.
        this.lvdtTimeout = parcel.readInt();
        this.lvdtCount = parcel.readInt();
        this.isLiteMode = parcel.readByte() != 0;
        this.isPlaySound = parcel.readByte() != 0;
        this.isCameraFront = parcel.readByte() != 0;
        this.isDebugMode = parcel.readByte() != 0;
        this.isSdkLogFileMode = parcel.readByte() != 0;
        this.isLvdtLogFileMode = parcel.readByte() != 0;
        this.isNotSafetyCheck = parcel.readByte() != 0;
        this.liveType = parcel.readString();
        this.isShowPreparingPage = parcel.readByte() != 0;

        int len = parcel.readInt();
        // A count of 0 leaves faceActionTypes null, because this constructor does not set the
        // default order the public one does. For example, a parcel written from {2, 4} reads back
        // as a two-element array {2, 4}.
        if(len > 0) {
            this.faceActionTypes = new int[len];
            parcel.readIntArray(this.faceActionTypes);
        }

    }

    /**
     * 此时的顺序不能变动
     * @param dest  对象
     */
    public void readFromParcel(Parcel dest) {
        // Repeats the constructor's read order on an existing instance. When the count is 0, the
        // array already held is kept rather than cleared.
        this.lvdtTimeout = dest.readInt();
        this.lvdtCount = dest.readInt();
        this.isLiteMode = dest.readByte() != 0;
        this.isPlaySound = dest.readByte() != 0;
        this.isCameraFront = dest.readByte() != 0;
        this.isDebugMode = dest.readByte() != 0;
        this.isSdkLogFileMode = dest.readByte() != 0;
        this.isLvdtLogFileMode = dest.readByte() != 0;
        this.isNotSafetyCheck = dest.readByte() != 0;
        this.liveType = dest.readString();
        this.isShowPreparingPage = dest.readByte() != 0;

        int len = dest.readInt();
        if(len > 0) {
            this.faceActionTypes = new int[len];
            dest.readIntArray(this.faceActionTypes);
        }
    }

    // setters

    /**
     * 是否是debug模式
     *
     * @param isDebugMode 是否是debug模式
     */
    public ZalleRoConfigBean setIsDebugMode(boolean isDebugMode) {
        // Each setter returns this so calls can chain, for example new
        // ZalleRoConfigBean().setLvdtCount(3).setPlaySound(true).
        this.isDebugMode = isDebugMode;
        return this;
    }


    /**
     * 是否打印SDK日志到文件
     *
     * @param isSdkLogFileMode 是否打印SDK日志到文件
     */
    public ZalleRoConfigBean setIsSdkLogFileMode(boolean isSdkLogFileMode) {
        this.isSdkLogFileMode = isSdkLogFileMode;
        return this;
    }

    /**
     * 是否打印日志文件
     *
     * @param isLvdtLogFileMode 是否打印日志文件
     */
    public ZalleRoConfigBean setIsLvdtLogFileMode(boolean isLvdtLogFileMode) {
        this.isLvdtLogFileMode = isLvdtLogFileMode;
        return this;
    }

    /**
     * 是否跳过安全扫描
     *
     * @param isNotSafetyCheck 是否跳过安全扫描
     */
    public ZalleRoConfigBean setIsNotSafetyCheck(boolean isNotSafetyCheck) {
        this.isNotSafetyCheck = isNotSafetyCheck;
        return this;
    }

    /**
     * 设置活体检测渠道类型，默认 lansaTec
     * @param liveType 活体检测渠道类型
     */
    public ZalleRoConfigBean setLiveType(String liveType) {
        // No check is made here, so null is stored and written to the parcel as a null string.
        this.liveType = liveType;
        return this;
    }

    /**
     * 配置人脸动作类型，为空时使用默认顺序。
     *
     * @param actionTypes 活体检测动作类型，见LIVE_XX_T
     */
    public ZalleRoConfigBean setFaceActionTypes(@FaceActionType int[] actionTypes) {
        // Null or empty input is replaced by a fresh default array, so setFaceActionTypes(new
        // int[0]) yields {2, 4, 16, 8}. Any other array is kept by reference without copying.
        this.faceActionTypes = actionTypes == null || actionTypes.length == 0 ? new int[]{LIVE_HEAD_LEFT_T, LIVE_HEAD_RIGHT_T, LIVE_MOUTH_OPEN_T, LIVE_EYE_BLINK_T} : actionTypes;
        return this;
    }

    /**
     * 设置是否轻量模式
     *
     * @param isLiteMode 是否轻量模式
     */
    public ZalleRoConfigBean setLiteMode(boolean isLiteMode) {
        this.isLiteMode = isLiteMode;
        return this;
    }

    /**
     * 设置摄像头是否朝前
     *
     * @return ZalleRoConfigBean
     */
    public ZalleRoConfigBean setCameraFront(boolean cameraFront) {
        isCameraFront = cameraFront;
        return this;
    }

    /**
     * 设置是否播放提示音
     *
     * @return ZalleRoConfigBean
     */
    public ZalleRoConfigBean setPlaySound(boolean playSound) {
        isPlaySound = playSound;
        return this;
    }

    /**
     * 设置活体检测动作次数
     *
     * @return ZalleRoConfigBean
     */
    public ZalleRoConfigBean setLvdtCount(int lvdtCount) {
        // No range check, so zero or negative counts are stored and parcelled as given.
        this.lvdtCount = lvdtCount;
        return this;
    }

    /**
     * 设置活体检测动作超时时间，单位为秒
     *
     * @return ZalleRoConfigBean
     */
    public ZalleRoConfigBean setLvdtTimeout(int lvdtTimeout) {
        // Stored without validation, like the count.
        this.lvdtTimeout = lvdtTimeout;
        return this;
    }

    /**
     * 设置是否显示准备页面
     */
    public ZalleRoConfigBean setShowPreparingPage(boolean isShowPreparingPage) {
        this.isShowPreparingPage = isShowPreparingPage;
        return this;
    }
}
