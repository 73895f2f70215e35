/*
 * On-screen keyboard shown in place of the system IME for bound EditTexts. bindInputs turns off
 * the soft keyboard for each input and installs a touch listener. On press, that listener hides
 * the IME, refreshes the special key for the input's type, attaches a KeyboardActionHandler for
 * it, and slides the view in from hiddenOffset. hide slides it back and sets it GONE.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.widget.RzmEditText;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.identity.AuthSdk;

/**
 * 安全键盘
 */
public class SecureKeyboard {
    public final KeyboardView keyboardView;
    public final Keyboard keyboard;

    /**
     * Each input passed to bindInputs, in order; binding the same input again adds a second entry.
     */
    public final List<BoundInput> boundInputs = new ArrayList<>();

    public final Drawable eyeOpenIcon, eyeCloseIcon;
    /**
     * Picks the icon shown on the special key for input type 11; the touch handler resets it on
     * each press.
     */
    public boolean eyeOpen;

    /**
     * translationY of the hidden position, the start of the show animation and the end of the hide
     * animation; at its default 0 neither animation moves the view.
     */
    public int hiddenOffset;

    public boolean visible;

    public SecureKeyboard(KeyboardView keyboardView) {
        this.keyboardView = keyboardView;
        Context context = keyboardView.getContext();
        eyeOpenIcon = ContextCompat.getDrawable(context, R.drawable.wa_keyboard_eye_open);
        eyeCloseIcon = ContextCompat.getDrawable(context, R.drawable.wa_keyboard_eye_close);
        keyboard = new Keyboard(context, R.xml.wa_keyboard);
        this.keyboardView.setKeyboard(keyboard);
        this.keyboardView.setEnabled(true);
        this.keyboardView.setPreviewEnabled(false);
    }

    /**
     * Static setter that returns the stored value; it does not redraw the key, so updateSpecialKey
     * must follow for the change to show.
     */
    public static boolean setEyeOpen(SecureKeyboard keyboard, boolean eyeOpen) {
        keyboard.eyeOpen = eyeOpen;
        return eyeOpen;
    }

    public void hide() {
        // Animates only when shown but always clears visible; the view becomes GONE only when the
        // 300 ms slide ends.
        if (visible) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(keyboardView, "translationY", 0f, hiddenOffset);
            animator.setDuration(300);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    keyboardView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        }
        visible = false;
    }

    public final void updateSpecialKey(int inputType) {
        for (Keyboard.Key key : keyboard.getKeys()) {
            // Only the first key whose primary code is -3 changes, then the keyboard is set again
            // so the view redraws. Type 12 labels it 完成, 11 shows the eye icon for eyeOpen, 10
            // labels it X; other types leave it unchanged.
            if (key.codes[0] == -3) {
                switch (inputType) {
                    case 12:
                        key.label = "完成";
                        key.icon = null;
                        break;

                    case 11:
                        key.icon = eyeOpen ? eyeOpenIcon : eyeCloseIcon;
                        key.label = null;
                        break;

                    case 10:
                        key.label = "X";
                        key.icon = null;
                        break;
                }
                keyboardView.setKeyboard(keyboard);
                break;
            }
        }
    }

    /**
     * 绑定并启用密码输入控件
     */
    public void bindInputs(final BoundInput... inputs) {
        for (final BoundInput input : inputs) {
            // A null input or null EditText stops the loop, so the inputs after it are not bound.
            if (input == null) break;
            final EditText editText = input.editText;
            if (editText == null) break;
            try {
                // setShowSoftInputOnFocus is called by reflection with false so focusing the field
                // does not raise the system keyboard; a failure is only logged.
                Method method = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v.getId() == editText.getId()) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            InputMethodManager manager = (InputMethodManager) AuthSdk.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            manager.hideSoftInputFromWindow(input.editText.getWindowToken(), 0);
                            int inputType = input.inputType;
                            //刷新切换按钮
                            if (inputType == 11) {
                                // For type 11, an RzmEditText always starts with the eye closed;
                                // otherwise the eye counts as open unless the input type is 129,
                                // text with the password variation.
                                if (input.editText instanceof RzmEditText) {
                                    eyeOpen = false;
                                } else {
                                    eyeOpen = 129 != input.editText.getInputType();
                                }
                            }
                            updateSpecialKey(inputType);
                            // A new handler is installed on each press, so key events go to the
                            // input touched last.
                            keyboardView.setOnKeyboardActionListener(new KeyboardActionHandler(SecureKeyboard.this, input, inputType));
                            if (!visible) {
                                ObjectAnimator animator = ObjectAnimator.ofFloat(keyboardView, "translationY", hiddenOffset, 0f);
                                animator.addListener(new VisibilityAnimatorListener(SecureKeyboard.this));
                                animator.setDuration(300).start();
                            }
                            visible = true;
                        }
                    }
                    // Returning false lets the EditText still receive the touch.
                    return false;
                }
            });
            boundInputs.add(input);

        }
    }

    /**
     * Pairs an EditText with the input type number that selects the special key and, for 11, the
     * eye logic.
     */
    public static class BoundInput {
        public EditText editText;

        public int inputType;

        public BoundInputListener listener;

        public BoundInput(EditText editText, int inputType) {
            this.editText = editText;
            this.inputType = inputType;
        }

        public interface BoundInputListener {
            /** the eye key closed: input hidden */
            default void onEye() {
            }

            /** the eye key opened: input shown */
            default void outEye() {
            }
        }
    }
}
