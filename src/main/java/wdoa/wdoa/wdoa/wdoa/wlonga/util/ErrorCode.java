/*
 * Immutable holder for a single int, set from the constructor's status argument.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.util;

public class ErrorCode {
    public final int value;

    public ErrorCode(int value, int status) {
        this.value = status;
    }
}
