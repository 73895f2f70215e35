package com.sensetime.senseid.sdk.liveness.silent.common.type;

/**
 * Immutable description of one model file: its path, the code to report when it fails, and whether
 * an empty model is allowed.
 */
public final class ModelType {
    public final String  modelFilePath; // 模型文件对应的路径
    public final ResultCode errorCode; // 错误码
    public final boolean enableEmpty;

    /**
     * .初始化模型.
     * @param modelFilePath 模型路径
     * @param errorCode 错误码
     */
    public ModelType(String modelFilePath, ResultCode errorCode) {
        this.modelFilePath = modelFilePath;
        this.errorCode = errorCode;
        // The two-argument form never permits an empty model.
        this.enableEmpty = false;
    }

    /**
     * .初始化模型.
     * @param modelFilePath 模型路径
     * @param errorCode 错误码
     * @param enableEmpty 为空
     */
    public ModelType(String modelFilePath, ResultCode errorCode, boolean enableEmpty) {
        this.modelFilePath = modelFilePath;
        this.errorCode = errorCode;
        this.enableEmpty = enableEmpty;
    }

    /**
     * .获取错误码.
     * @return 返回错误码
     */
    public final ResultCode getErrorCode() {
        return errorCode;
    }

    /**
     * .获取模型路径.
     * @return 返回模型路径
     */
    public final String getModelFilePath() {
        return modelFilePath;
    }

    /**
     * .是否空模型.
     * @return 是否空模型
     */
    public final boolean isEnableEmpty() {
        return enableEmpty;
    }

    @Override
    public final String toString() {
        return "ModelType{" +
                "mModelFilePath='" + modelFilePath + '\'' +
                ", mErrorCode=" + errorCode +
                ", mEnableEmpty=" + enableEmpty +
                '}';
    }
}
