// Stand-in for XPopup 1.x PartShadowPopupView: a popup that opens below its anchor and shades the rest of the screen under it.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }
}
