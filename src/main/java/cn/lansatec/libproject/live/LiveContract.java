package cn.lansatec.libproject.live;

import android.graphics.Rect;

import cn.lansatec.ScreenImage;
import cn.lansatec.libproject.base.CwBasePresenter;
import cn.lansatec.libproject.base.CwBaseView;
import cn.lansatec.libproject.config.CwLiveConfig;
import cn.lansatec.libproject.entity.LiveInfo;
import cn.lansatec.sdk.entity.live.FaceDetectFrame;
import cn.lansatec.sdk.entity.live.FaceInfo;

import java.util.List;

public interface LiveContract {

    /**
     * What the presenter tells the liveness screen, mostly from the detection thread.
     */
    interface LiveView extends CwBaseView<LivePresenter> {
        void setLiveConfig(CwLiveConfig config);

        Rect getRecogRect();

        void onFaceInfo(FaceInfo[] faceInfos, int detectRet);

        void onSwitchTips(int info, int action);

        void onAttack(int attackType);

        void onActionFinish(int actionType, FaceDetectFrame lastFrame);

        void onFrontVerifyStart();

        void onFrontVerifyEnd(LiveInfo info, boolean hackResult);
    }

    interface LivePresenter extends CwBasePresenter {
        void startAction(int actionType);

        void stopAction();

        void feedFrame(byte[] data, int width, int height, int format, int angle, int mirror);

        boolean checkScreenImages(List<ScreenImage> images);
    }
}
