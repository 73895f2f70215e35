package cn.obdavio.sdk.zallero.base;

import android.text.TextUtils;

import cn.obdavio.sdk.zallero.R;

import helper.LoadingHelper;

/**
 * 加载框
 */
public class BaseActivity$LoadingRunnable implements Runnable {
    public final BaseActivity activity;
    public final String message;

    public BaseActivity$LoadingRunnable(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ((LoadingHelper) LoadingHelper.getInstance(activity)
                .setMessage(TextUtils.isEmpty(message) ? activity.getString(R.string.wa_loading_default) : message))
                .show();
    }
}
