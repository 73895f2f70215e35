package cn.lansatec.libproject.ocr;

import cn.lansatec.libproject.base.CwBasePresenter;
import cn.lansatec.libproject.base.CwBaseView;
import cn.lansatec.libproject.config.CwOcrConfig;
import cn.lansatec.sdk.entity.ocr.BankCardInfo;
import cn.lansatec.sdk.entity.ocr.CardInfo;
import cn.lansatec.sdk.entity.ocr.IdCardInfo;

public interface OcrContract {

    /**
     * Callbacks that the presenter invokes on the fragment, typically from a non-UI thread. The
     * implementation posts UI work to its handler.
     */
    interface View2 extends CwBaseView<Presenter> {

        /**
         * 开始离线识别
         */
        void onRecogBegin();

        /**
         * 身份证识别结果
         * @param idCardInfo 识别后的卡片信息
         */
        boolean onIdCardRecog(CardInfo cardInfo, IdCardInfo idCardInfo);

        /**
         * 银行卡识别结果
         * @param bankCardInfo 识别后的卡片信息
         */
        boolean onBankCardRecog(CardInfo cardInfo, BankCardInfo bankCardInfo);

        /**
         * 抓拍结果
         */
        boolean onCardCapture(CardInfo cardInfo);

        /**
         * 抓拍状态
         * @param status 状态码
         */
        void onCaptureStatus(int status);

        /**
         * 设置新的配置
         * @param cwOcrConfig 切换后的新配置
         */
        void setOcrConfig(CwOcrConfig cwOcrConfig);
    }

    /**
     * OCR的Presenter，继承自base
     */
    interface Presenter extends CwBasePresenter {

        /**
         * 开始识别
         * @param data 图像数据
         * @param cameraWidth 相机宽
         * @param cameraHeight 相机高
         * @param payloadWidth 填充后宽
         * @param startWidth 开始宽
         * @param startHeight 开始高
         * @param lastWidth 最后宽
         * @param lastHeight 最后高
         */
        void recogFrame(byte[] data, int cameraWidth, int cameraHeight,
                        int payloadWidth, int startWidth, int startHeight, int lastWidth, int lastHeight);

        /**
         * 设置是否旋转90度进行处理
         * @param rotate 是否旋转90度进行处理
         */
        void setRotate90(boolean rotate);

        /**
         * 开始抓拍
         */
        void startCapture();

        /**
         * 停止抓拍
         */
        void stopCapture();

        /**
         * 设置抓拍类型
         * @param type 抓拍类型
         */
        void setCardType(int type);
    }
}
