/*
 * Checked exception carrying a numeric return code with its message; the message-only constructor
 * leaves retCode at -1.
 */
package cn.obdavio.sdk.zallero.util;

public class WzFutureResult extends Exception {
    public int retCode = -1;

    public WzFutureResult (int retCode, String msg) {
        super(msg);
        this.retCode = retCode;
    }

    public WzFutureResult (String msg) {
        super (msg);
    }

    public int getRetCode() {
        return this.retCode;
    }
}
