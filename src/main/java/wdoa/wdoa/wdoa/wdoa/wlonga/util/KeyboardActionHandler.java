/*
 * Turns key presses from the secure keyboard into edits of one bound EditText at its cursor. -5
 * (Keyboard.KEYCODE_DELETE) removes one character, -4 (KEYCODE_DONE) hides the keyboard, and -3
 * (KEYCODE_CANCEL) depends on keyType. Any other code is inserted as a char. All other listener
 * callbacks do nothing.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.util;

import android.inputmethodservice.KeyboardView;
import android.text.Editable;

/**
 * Handles key presses of the secure keyboard for its bound input.
 */
public class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {
    public final SecureKeyboard host;
    public final SecureKeyboard.BoundInput view;
    public final int keyType;

    public KeyboardActionHandler(SecureKeyboard host, SecureKeyboard.BoundInput view, int keyType) {
        this.host = host;
        this.view = view;
        this.keyType = keyType;
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        // Only the selection start is read: a typed character is inserted there without replacing
        // a selected range.
        Editable editable = this.view.editText.getText();
        int pos = this.view.editText.getSelectionStart();
        char c;
        if (primaryCode == -3) {
            switch (keyType) {
                // keyType 10 makes -3 type an 'X'; 11 toggles the eye state; 12 hides the
                // keyboard.
                case 10:
                    c = 'X';
                    break;
                case 11:
                    SecureKeyboard.BoundInput.BoundInputListener l = this.view.listener;
                    // When eyeOpen is true it becomes false and onEye fires; otherwise it becomes
                    // true and outEye fires. The special key is redrawn in both cases.
                    if (host.eyeOpen) {
                        SecureKeyboard.setEyeOpen(host, false);
                        if (l != null) {
                            l.onEye();
                        }
                    } else {
                        SecureKeyboard.setEyeOpen(host, true);
                        if (l != null) {
                            l.outEye();
                        }
                    }

                    host.updateSpecialKey(keyType);
                    return;
                case 12:
                    // Falls through to the default return, so nothing is inserted after hiding.
                    host.hide();
                default:
                    return;
            }
        } else {
            if (primaryCode == -5) {
                // Empty text or a cursor at position 0 deletes nothing; with a selection, only the
                // character before its start is removed.
                if (editable != null && editable.length() > 0) {
                    if (pos > 0) {
                        editable.delete(pos - 1, pos);
                    }
                }

                return;
            }
            if (primaryCode == -4) {
                host.hide();
                return;
            }

            // Any other code must be a character value, as it is cast straight to char.
            c = (char) primaryCode;
        }

        editable.insert(pos, Character.toString(c));
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
