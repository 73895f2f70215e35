/*
 * Holds the settings for card OCR capture as a fluent, serializable object whose setters return
 * this for chaining. Result callbacks and the custom UI class are transient, so serialization
 * keeps only the licence strings, card type, score, paths and flags. captureScorce also rewrites
 * static fields of CardCaptureThresholds, so the last call on any instance sets the thresholds for
 * all of them. startActivty opens no capture screen; it only reports failure code -705 to
 * cardCaptureCallback when one is set.
 */
package cn.lansatec.libproject.config;

import android.content.Context;

import cn.lansatec.libproject.callback.BankOcrResultCallback;
import cn.lansatec.libproject.callback.CardCaptureCallback;
import cn.lansatec.libproject.callback.IDCardOcrResultCallback;
import cn.lansatec.libproject.callback.MacaoIdCardOcrResultCallback;
import cn.lansatec.CardCaptureThresholds;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : OCR 配置项
 * </pre>
 */

public class CwOcrConfig
        implements Serializable {

    /**
     * Transient like the four callbacks below, so serialized copies lose it.
     */
    public transient Class fragmentClass;// 自定义 UI 类

    public transient IDCardOcrResultCallback idCardOcrResultCallback;
    public transient MacaoIdCardOcrResultCallback macaoIdCardOcrResultCallback;
    public transient BankOcrResultCallback bankOcrResultCallback;
    public transient CardCaptureCallback cardCaptureCallback;


    public String licence = "";
    public String packageLicence = "";
    public int cardType = 0;// 卡种类型

    /**
     * Defaults to 0.7. This initializer does not touch CardCaptureThresholds; only the setter
     * does.
     */
    public float captureScorce = 0.7f;
    public String saveRecogImage = "";// 识别图保存地址
    public String saveDebugImage = "";// 调试图保存地址

    public boolean onlineRecog = false;
    public boolean autoRotate = false;
    public boolean compressMemoryImage = false;


    /**
     * 用户自定义 UI
     */
    public CwOcrConfig ui(Class cls) {
        this.fragmentClass = cls;
        return this;
    }

    /**
     * 内地身份证识别结果回调
     */
    public CwOcrConfig idCardOcrResultCallback(IDCardOcrResultCallback callback) {
        this.idCardOcrResultCallback = callback;
        return this;
    }

    /**
     * 澳门身份证识别结果回调
     */
    public CwOcrConfig macaoIdCardOcrResultCallback(MacaoIdCardOcrResultCallback callback) {
        this.macaoIdCardOcrResultCallback = callback;
        return this;
    }

    /**
     * 银行卡识别结果回调
     */
    public CwOcrConfig bankOcrResultCallback(BankOcrResultCallback callback) {
        this.bankOcrResultCallback = callback;
        return this;
    }

    /**
     * Account 控制台上的 APP ID
     *
     * @param appId appId
     * @return 接口对象
     */
    public CwOcrConfig licence(String appId) {
        this.licence = appId;
        return this;
    }

    /**
     * Account 控制台上的 APP ID
     *
     * @param appId appId
     * @return 接口对象
     */
    public CwOcrConfig packageLicence(String appId) {
        this.packageLicence = appId;
        return this;
    }

    /**
     * 采集卡片类型
     *
     * @param cardtype 卡片类型
     * @return CwOcrConfig
     */
    public CwOcrConfig cardType(int cardtype) {
        this.cardType = cardtype;
        return this;
    }

    /**
     * 采集得分，同时更新各级采集阈值
     *
     * @param captureScorce 得分
     * @return CwOcrConfig
     */
    public CwOcrConfig captureScorce(float captureScorce) {
        // Example: 0.7 stores about 0.7 as cacheScoreLimit and midCacheUpperBound, 0.65 for sides
        // 0 and 1, 0.6 as midCacheLowerBound and 0.5 for side 2, subject to float rounding.
        this.captureScorce = captureScorce;

        // Static state, so the change applies across the whole process and not just to this
        // config. No range check runs; for example, 0.1 gives thresholdSide2 about -0.1.
        CardCaptureThresholds.cacheScoreLimit = captureScorce;

        CardCaptureThresholds.thresholdSide0 = captureScorce - 0.05f;
        CardCaptureThresholds.thresholdSide1 = captureScorce - 0.05f;

        CardCaptureThresholds.midCacheUpperBound = captureScorce;
        CardCaptureThresholds.midCacheLowerBound = captureScorce - 0.1f;
        CardCaptureThresholds.thresholdSide2 = captureScorce - 0.2f;

        return this;
    }

    /**
     * 采集结果图保存路径
     *
     * @param saveRecogImage 保存路径
     * @return CwOcrConfig
     */
    public CwOcrConfig saveRecogImage(String saveRecogImage) {
        this.saveRecogImage = saveRecogImage;
        return this;
    }

    /**
     * 调试图保存路径
     *
     * @param saveDebugImage 保存路径
     * @return CwOcrConfig
     */
    public CwOcrConfig saveDebugImage(String saveDebugImage) {
        this.saveDebugImage = saveDebugImage;
        return this;
    }

    /**
     * 是否开启在线识别模式
     *
     * @param onlineRecog 是否开启
     * @return CwOcrConfig
     */
    public CwOcrConfig onlineRecog(boolean onlineRecog) {
        this.onlineRecog = onlineRecog;
        return this;
    }

    /**
     * 是否开启自动旋转
     *
     * @param autoRotate 是否开启
     * @return CwOcrConfig
     */
    public CwOcrConfig autoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
        return this;
    }

    /**
     * 是否压缩内存图
     *
     * @param compressMemoryImage 是否压缩
     * @return CwOcrConfig
     */
    public CwOcrConfig compressMemoryImage(boolean compressMemoryImage) {
        this.compressMemoryImage = compressMemoryImage;
        return this;
    }

    /**
     * 卡检识别结果回调
     *
     * @param callback 检测回调
     */
    public CwOcrConfig cardCaptureCallback(CardCaptureCallback callback) {
        this.cardCaptureCallback = callback;
        return this;
    }

    /**
     * The context is unused. No screen opens, and the call returns right after the callback.
     */
    public void startActivty(Context context) {
        // 直接以错误码 -705 回调采集失败
        notifyCaptureFail(-705);
    }

    private void notifyCaptureFail(int code) {
        // Without a registered cardCaptureCallback the failure is dropped, so set the callback
        // before calling startActivty.
        if (cardCaptureCallback != null) {
            cardCaptureCallback.onCaptureFail(code);
        }
    }


    public IDCardOcrResultCallback getIdCardOcrResultCallback() {
        return idCardOcrResultCallback;
    }

    public MacaoIdCardOcrResultCallback getMacaoIdCardOcrResultCallback() {
        return macaoIdCardOcrResultCallback;
    }

    public BankOcrResultCallback getBankOcrResultCallback() {
        return bankOcrResultCallback;
    }

    public CardCaptureCallback getCardCaptureCallback() {
        return cardCaptureCallback;
    }

    public Class getFragmentClass() {
        return fragmentClass;
    }

    public String getLicence() {
        return licence;
    }

    public String getPackageLicence() {
        return packageLicence;
    }

    public int getCardType() {
        return cardType;
    }

    /**
     * Returns this config's field only; another instance may have set the static thresholds since.
     */
    public float getCaptureScorce() {
        return captureScorce;
    }

    public String getSaveRecogImage() {
        return saveRecogImage;
    }

    public String getSaveDebugImage() {
        return saveDebugImage;
    }

    public boolean isOnlineRecog() {
        return onlineRecog;
    }

    public boolean isAutoRotate() {
        return autoRotate;
    }

    public boolean isCompressMemoryImage() {
        return compressMemoryImage;
    }

    @Override
    public String toString() {
        // Callbacks and the UI class are left out of the text.
        return "CwOcrConfig{" +
                "licence='" + licence + '\'' +
                ", packageLicence='" + packageLicence + '\'' +
                ", cardType=" + cardType +
                ", captureScorce=" + captureScorce +
                ", saveRecogImage='" + saveRecogImage + '\'' +
                ", saveDebugImage='" + saveDebugImage + '\'' +
                ", isOnlineRecog=" + onlineRecog +
                ", isAutoRotate=" + autoRotate +
                ", isCompressMemoryImage=" + compressMemoryImage +
                '}';
    }
}
