// Stand-in for XPopup 1.x XPopupCallback: told when a popup shows and when it is dismissed.
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onShow();

    void onDismiss();
}
