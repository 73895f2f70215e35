/*
 * Touch listener that hides the SecureKeyboard and clears focus from every input the keyboard has
 * bound.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 输入外TouchListener，使控件失去焦点
 */
public class FocusClearTouchListener implements View.OnTouchListener {
    public final SecureKeyboard owner;

    public FocusClearTouchListener(SecureKeyboard owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.hide();
        for (SecureKeyboard.BoundInput boundInput : owner.boundInputs) {
            boundInput.editText.clearFocus();
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false;
    }
}
