/*
 * Shows and hides the soft keyboard through InputMethodManager. hideKeyboard closes it for the
 * window of the currently focused view. showKeyboard first makes the EditText focusable and
 * focused, then asks for the keyboard on it.
 */
package com.belvalin.hospitalsupervision.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    private static int keyboardState = 0;

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, a new View that is not attached stands in, and its window
            // token is null.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
    }

    /**
     * 显示键盘
     */
    public static void showKeyboard(Activity activity, EditText editText) {
        // requestFocus fails on a view that cannot take focus, so both focusable flags are set
        // before it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 requests an explicit show.
        inputManager.showSoftInput(editText, 0);
    }
}
