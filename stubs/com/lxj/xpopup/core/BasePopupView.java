// Stand-in for XPopup 1.x BasePopupView: a view holding the subclass's layout, shown in a window below its anchor view (set by XPopup.Builder.atView); tapping the shadow dismisses it.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView extends FrameLayout {
    private View atView;
    private XPopupCallback callback;
    private PopupWindow window;
    private boolean created;
    private boolean showing;

    public BasePopupView(Context context) {
        super(context);
    }

    public void setup(View atView, boolean hasShadowBg, XPopupCallback callback) {
        this.atView = atView;
        this.callback = callback;
        setBackgroundColor(hasShadowBg ? 0x80000000 : Color.TRANSPARENT);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
                getChildAt(0).setClickable(true);
            }
            setOnClickListener(v -> dismiss());
            onCreate();
        }
        int[] location = new int[2];
        atView.getLocationInWindow(location);
        int top = location[1] + atView.getHeight();
        View root = atView.getRootView();
        int height = root.getHeight() > top ? root.getHeight() - top : FrameLayout.LayoutParams.MATCH_PARENT;
        window = new PopupWindow(this, FrameLayout.LayoutParams.MATCH_PARENT, height, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOnDismissListener(() -> {
            showing = false;
            onDismiss();
            if (callback != null) {
                callback.onDismiss();
            }
        });
        showing = true;
        window.showAsDropDown(atView);
        onShow();
        if (callback != null) {
            callback.onShow();
        }
        return this;
    }

    public void dismiss() {
        if (window != null && showing) {
            window.dismiss();
        }
    }
}
