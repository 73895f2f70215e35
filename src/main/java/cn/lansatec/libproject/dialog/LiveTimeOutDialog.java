package cn.lansatec.libproject.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog made of the given layout; a click on any clickable view in it goes to the listener
 * with the view's id.
 */
public class LiveTimeOutDialog extends Dialog {
    private final View rootView;
    private OnDialogClickListener listener;

    public LiveTimeOutDialog(Context context, int layoutId) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(rootView);
        setCancelable(false);
        listenClicks(rootView);
    }

    private void listenClicks(View view) {
        if (view.isClickable()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDialogClick(LiveTimeOutDialog.this, v.getId());
                    }
                }
            });
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listenClicks(group.getChildAt(i));
            }
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the dialog; the argument is the caller's reason for showing it.
     */
    public void show(int reason) {
        show();
    }
}
