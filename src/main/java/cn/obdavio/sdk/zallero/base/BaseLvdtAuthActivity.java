/*
 * Runs a liveness check followed by an authentication request. Once the camera permission is
 * granted, startSafetyCheck runs. A captured result shows the avatar page and runs a second safety
 * check. If that check passes, the images and token go to the subclass's requestAuth. Failures and
 * status messages reuse one LvdtFailPage, and its button restarts the check. Final results go to
 * both AuthSdk channels from the result button, the exit dialog, lite-mode showAuthResult or a
 * failed second check. The listeners exist only after setupViews and are nulled by release.
 */
package cn.obdavio.sdk.zallero.base;

import android.Manifest;
import android.view.View;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.ZalleRoConfig;
import cn.obdavio.sdk.zallero.page.AuthResultPage;
import cn.obdavio.sdk.zallero.page.LvdtFailPage;
import cn.obdavio.sdk.zallero.page.LvdtSuccPage;

import java.util.Locale;

import app.identity.AuthSdk;
import zallero.lvdt.callback.ImageResultCallback;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.SdkLogger;
import wdoa.wdoa.wdoa.wdoa.wlonga.safety.SafetyChecker;
import helper.LoadingHelper;

/**
 * 活体检测业务基类，整合活检流程与WiiAuth鉴权
 */
public abstract class BaseLvdtAuthActivity extends BaseLvdtActivity implements ImageResultCallback {
    /**
     * Sent with every report from this class except the failed second safety check, which reports
     * with a null session id.
     */
    public String sessionId = "";
    /**
     * Checked before networkError by both the result button and lite mode, so a completed auth reports
     * 10000 even if a network error also occurred.
     */
    public boolean authCompleted = false;
    /**
     * Only matters while authCompleted is false: it makes the result paths send 10004 instead of
     * errorCode and errorMessage.
     */
    public boolean networkError = false;
    public View.OnClickListener resultListener, exitListener, retryListener;
    /**
     * Created on first use and then reset and reused by showFailure, onStatus and onResume, so at
     * most one fail page instance exists per activity.
     */
    public LvdtFailPage failPage = null;

    @Override
    public void setupViews() {
        super.setupViews();
        // In lite mode the title bar stays hidden and onPageShown returns early, so its title
        // states are never touched.
        if (ZalleRoConfig.isLiteMode()) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setTitlesFromResources(R.string.wa_label_capture_portrait, R.string.wa_label_auth_result);
            // Shown while capturing; onPageShown swaps the pair to (11, 10) when the auth result
            // page appears and restores (10, 11) for the fail and success pages.
            titleBar.setTwoTitleStates(10, 11);
        }
        // Result button handler: reports completion (10000), the stored errorCode and errorMessage,
        // or a network error (10004), in that priority, to both result channels, then closes.
        resultListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authCompleted) {
                    AuthSdk.sendAuthResult(sessionId, 10000);
                    AuthSdk.sendNiaAuthResult(sessionId, 10000);
                } else if (!networkError) {
                    AuthSdk.sendAuthResultWithMessage(sessionId, errorCode, errorMessage);
                    AuthSdk.sendNiaAuthResultWithMessage(sessionId, errorCode, errorMessage);
                } else {
                    AuthSdk.sendAuthResult(sessionId, 10004);
                    AuthSdk.sendNiaAuthResult(sessionId, 10004);
                }
                finish();
            }
        };
        // Exit confirmation handler: a completed auth still reports 10000, any other exit reports 10005.
        exitListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authCompleted) {
                    AuthSdk.sendAuthResult(sessionId, 10000);
                    AuthSdk.sendNiaAuthResult(sessionId, 10000);
                } else {
                    AuthSdk.sendAuthResult(sessionId, 10005);
                    AuthSdk.sendNiaAuthResult(sessionId, 10005);
                }
                finish();
            }
        };
        // Retry repeats the permission request each time, so a user who denied the camera first
        // can grant it from the fail page.
        retryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (requestPermissionsIfNeeded(new String[]{Manifest.permission.CAMERA})) {
                    startSafetyCheck();
                } else {
                    SdkLogger.log(new Object[]{"start lvdt fail"});
                    showFailure(getString(R.string.wa_init_sdk_fail_need_permission));
                }
            }
        };
        // back button
        View.OnClickListener onBackClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit(BaseLvdtAuthActivity.this);
            }
        };

        // The on-screen back button and onBackPressed both end at showExitDialog, so no back path
        // closes the activity without a report.
        backButton.setOnClickListener(onBackClick);
    }

    /**
     * 确认取消活体检测流程
     */
    public final void showExitDialog() {
        showDialog(getString(R.string.wa_exit_auth_flow), null, null, exitListener, null, true, true);
    }

    /**
     * 显示Fail页
     */
    public void showFailure(String msg) {
        // Same create-or-reset step as onStatus, onResume and the coded showFailure; only the text
        // that is set afterwards differs.
        if (null == failPage) {
            failPage = new LvdtFailPage(this);
        } else {
            failPage.reset();
        }
        failPage.setFailTips(msg);
        failPage.setBtnListener(retryListener);
        showPageImmediately(failPage);
    }

    @Override
    public void initFlow() {
        if (null != titleBar) {
            // Posting queues the permission check on the UI thread after the current setup pass,
            // instead of running it inside initFlow.
            titleBar.post(new Runnable() {
                @Override
                public void run() {
                    if (requestPermissionsIfNeeded(new String[]{Manifest.permission.CAMERA})) {
                        startSafetyCheck();
                    } else {
                        SdkLogger.log(new Object[]{"start lvdt fail"});
                        showFailure(getString(R.string.wa_init_sdk_fail_need_permission));
                    }
                }
            });
        } else {
            // A null titleBar stops the flow here with the default failure text, and nothing is
            // started.
            showFailure(getString(R.string.wa_init_sdk_fail_default));
        }
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // An empty page layout is hidden on pause, so the next onResume sees it as not visible and
        // puts up the fail page. For example, leaving before any page was added returns to a fail
        // page with a retry button.
        if (pageLayout.getChildCount() == 0) {
            pageLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pageLayout.getVisibility() != View.VISIBLE) {
            // This fail page gets no tips text, only the reset state and the retry listener.
            if (null == failPage) {
                failPage = new LvdtFailPage(this);
            } else {
                failPage.reset();
            }
            failPage.setBtnListener(retryListener);
            showPageImmediately(failPage);
        }
    }

    @Override
    public void release() {
        super.release();
        resultListener = null;
        exitListener = null;
    }

    @Override
    public void onStatus(int msgRes) {
        if (null == failPage) {
            failPage = new LvdtFailPage(this);
        } else {
            failPage.reset();
        }
        // Status messages arrive as string resource ids and fill the title hint instead of the
        // fail tips.
        failPage.setTvTitleHint(msgRes);
        failPage.setBtnListener(retryListener);
        showPageImmediately(failPage);
    }

    @Override
    public void onPageShown(BasePage page) {
        if (ZalleRoConfig.isLiteMode()) {
            return;
        }
        if (page instanceof LvdtFailPage || page instanceof LvdtSuccPage) {
            titleBar.setTwoTitleStates(10, 11);
        } else if (page instanceof AuthResultPage) {
            titleBar.setTwoTitleStates(11, 10);
        }
    }

    /**
     * 头像
     */
    @Override
    public void onResult(byte[] avatar, byte[] image, String verity) {
        // 显示图片
        LvdtSuccPage lvdtSuccPage = new LvdtSuccPage(this);
        // The success page is shown before the safety check, and the loading indicator covers it
        // until the checker calls back.
        lvdtSuccPage.setAvatar(avatar);
        showPageImmediately(lvdtSuccPage);
        // 安全检测
        showLoading(getString(R.string.wa_loading_default));
        SafetyChecker safetyChecker = SafetyChecker.Holder.instance;
        // The checker is a shared singleton with one listener field, so this replaces the listener
        // that startSafetyCheck set earlier.
        safetyChecker.listener = new AuthFlowCallback(this, avatar, image, verity);
        safetyChecker.check();
    }

    @Override
    public void retry() {
        // Unlike retryListener, this restarts at the safety check without asking for the camera
        // permission again.
        startSafetyCheck();
    }

    @Override
    public void showFailure(final int code, final String msg) {
        if (null == failPage) {
            failPage = new LvdtFailPage(this);
        } else {
            failPage.reset();
        }
        // The code is appended in parentheses, e.g. msg "timeout" and code 5 give "timeout(5)";
        // the fixed locale keeps the number formatting the same on every device.
        failPage.setFailTips(String.format(Locale.CHINA, "%s(%d)", msg, code));
        failPage.setBtnListener(retryListener);
        showPageImmediately(failPage);
    }

    /**
     * 活检成功且安全检测通过后发起鉴权
     */
    public abstract void requestAuth(byte[] avatar, byte[] image, String hackParams);

    public static void confirmExit(BaseLvdtAuthActivity activity) {
        activity.showExitDialog();
    }

    /**
     * 显示鉴权结果
     */
    public void showAuthResult(String jsonStr) {
        // In lite mode no result page is shown; the same completion, error, or network-error result as
        // resultListener is sent and the activity closes.
        if (ZalleRoConfig.isLiteMode()) {
            // 返回WiiAuth结果，不显示页面
            if (authCompleted) {
                AuthSdk.sendAuthResult(this.sessionId, 10000);
                AuthSdk.sendNiaAuthResult(this.sessionId, 10000);

            } else if (!networkError) {
                AuthSdk.sendAuthResultWithMessage(this.sessionId, errorCode, errorMessage);
                AuthSdk.sendNiaAuthResultWithMessage(this.sessionId, errorCode, errorMessage);

            } else {
                AuthSdk.sendAuthResult(this.sessionId, 10004);
                AuthSdk.sendNiaAuthResult(this.sessionId, 10004);
            }
            finish();

        } else {
            // 显示鉴权页面
            AuthResultPage resultPage = new AuthResultPage(this);
            resultPage.setAuth66Result(jsonStr);
            // errorCode and errorMessage are inherited state; a nonzero code adds its message to
            // the page as the failure reason.
            if (errorCode != 0) {
                resultPage.setAuthFailReason(errorMessage);
            }
            resultPage.setBtnListener(resultListener);
            switchPage(resultPage, true);
        }
    }

    /**
     * 安全检测工具回调
     */
    private static class AuthFlowCallback implements SafetyChecker.Callback {
        /**
         * The class is static, so it reaches the activity only through this field, and it holds
         * the capture data until a task runs.
         */
        private final BaseLvdtAuthActivity activity;
        private final byte[] avatar, photo;
        private final String token;

        AuthFlowCallback(BaseLvdtAuthActivity activity, byte[] avatar, byte[] photo, String token) {
            this.activity = activity;
            this.avatar = avatar;
            this.photo = photo;
            this.token = token;
        }

        @Override
        public void onSuccess() {
            // Both outcomes are posted to the activity's handler, so requestAuth and finish run on
            // that handler's thread rather than the checker's calling thread.
            activity.handler.post(new SuccessTask(this));
        }

        @Override
        public void onError(int code, String msg) {
            activity.handler.post(new FailTask(this, code, msg));
        }

        private static class SuccessTask implements Runnable {
            private final AuthFlowCallback callback;

            SuccessTask(AuthFlowCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                // The loading indicator is not dismissed on this path; it stays up while
                // requestAuth runs.
                callback.activity.requestAuth(callback.avatar, callback.photo, callback.token);
            }
        }

        private static class FailTask implements Runnable {
            private final AuthFlowCallback callback;
            private final int code;
            private final String message;

            FailTask(AuthFlowCallback callback, int code, String message) {
                this.callback = callback;
                this.code = code;
                this.message = message;
            }

            @Override
            public void run() {
                LoadingHelper.dismissCurrent();
                // A failed second check reports on both channels with a null session id and closes
                // the activity without showing the fail page.
                AuthSdk.sendAuthResultWithMessage(null, code, message);
                AuthSdk.sendNiaAuthResultWithMessage(null, code, message);
                callback.activity.finish();
            }
        }
    }
}
