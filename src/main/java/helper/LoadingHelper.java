/*
 * Keeps one shared loading dialog in a static field. getInstance returns the current helper when
 * its dialog is showing for the same context. Otherwise it cancels that dialog and builds a new
 * one from DialogConfig's current factory. Callers then chain setMessage and show, and
 * dismissCurrent cancels and forgets the shared dialog.
 */
package helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ContextThemeWrapper;

import loading.DialogConfig;
import wdoa.wdoa.wdoa.wdoa.progress.DialogProvider;

/**
 * 加载弹框帮助类：同一页面重复获取时复用正在显示的弹框，
 * 页面不同时关闭旧弹框并用当前工厂重新创建；
 * 只有所属 Activity 未结束时才会显示。
 */
@SuppressWarnings("ALL")
public class LoadingHelper implements LoadingBuilder {

    public static LoadingHelper instance = null;
    public final Dialog dialog;
    public final DialogProvider factory;

    public LoadingHelper(Context context, DialogProvider factory) {
        this.dialog = factory.createDialog(context);
        this.factory = factory;
        int theme = factory.getTheme();
        // A theme value of zero or less means no window animation is set.
        if (theme > 0 && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(theme);
        }
    }

    public static LoadingHelper getInstance(Context context) {
        final DialogProvider factory;
        factory = DialogConfig.currentFactory;

        if (instance != null && instance.dialog != null && instance.dialog.isShowing()) {
            Context dialogContext = instance.dialog.getContext();
            // A styled dialog's context may be a themed wrapper, so one level is unwrapped before
            // comparing it by identity with the caller's context.
            dialogContext = dialogContext instanceof ContextThemeWrapper ?
                    ((ContextThemeWrapper) dialogContext).getBaseContext():dialogContext;
            if (dialogContext == context) return instance;
        }
        // Has differences.
        dismissCurrent();
        instance = new LoadingHelper(context, factory);
        return instance;
    }

    public static void dismissCurrent() {
        if (instance != null) {
            if (instance.dialog != null && instance.dialog.isShowing()) {
                instance.dialog.cancel();
            }
            instance = null;
        }
    }

    public LoadingBuilder setMessage(CharSequence msg) {
        factory.setMessage2(dialog, msg);
        return this;
    }

    public void show() {
        boolean isActivityAvailable = false;
        if (dialog != null) {
            final Context context = dialog.getContext();
            if (context instanceof ContextWrapper) {
                final Context context1 = ((ContextWrapper) context).getBaseContext();
                isActivityAvailable = context1 instanceof Activity && !((Activity) context1).isFinishing();
            }
        }
        // Shows only when the dialog's unwrapped context is an Activity that is not finishing. A
        // context that is not a ContextWrapper counts as unavailable, and a dialog already showing
        // is left alone.
        if (isActivityAvailable && !dialog.isShowing()) {
            dialog.show();
        }
    }

}
