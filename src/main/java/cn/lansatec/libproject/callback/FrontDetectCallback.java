package cn.lansatec.libproject.callback;

import cn.lansatec.libproject.entity.ErrorInfo;
import cn.lansatec.libproject.entity.LiveInfo;

/**
 * The result of a liveness run: cancelled by the user, failed, or passed.
 */
public interface FrontDetectCallback {
    void onLivenessCancel(int code);

    void onLivenessFail(ErrorInfo errorInfo);

    void onLivenessSuccess(LiveInfo liveInfo);
}
