package wdoa.wdoa.wdoa.wdoa.wlonga.util;

import app.identity.AuthSdk;

/**
 * Measures the keyboard view when its offset is not known yet.
 */
public class DelayedInitTask implements Runnable {
    public final SecureKeyboard owner;

    public DelayedInitTask(SecureKeyboard owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Zero or negative means not measured yet; a positive value is never measured again.
        if (this.owner.hiddenOffset <= 0) {
            this.owner.hiddenOffset = AuthSdk.measureView(this.owner.keyboardView).value;
        }
    }
}
