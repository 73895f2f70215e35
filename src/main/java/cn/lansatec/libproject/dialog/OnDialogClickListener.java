package cn.lansatec.libproject.dialog;

import android.app.Dialog;

public interface OnDialogClickListener {
    void onDialogClick(Dialog dialog, int viewId);
}
