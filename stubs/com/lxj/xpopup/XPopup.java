// Stand-in for XPopup 1.x XPopup: the builder that sets a popup's anchor, shadow and callback.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {

    public static class Builder {
        private final Context context;
        private View atView;
        private Boolean hasShadowBg = true;
        private XPopupCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder atView(View atView) {
            this.atView = atView;
            return this;
        }

        public Builder hasShadowBg(Boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            this.callback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setup(atView, hasShadowBg != null && hasShadowBg, callback);
            return popupView;
        }
    }
}
