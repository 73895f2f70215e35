// Stand-in for the BLE card reader library's protocol exception (no card answer to relay).
package auth.sdk.core.lib.reader.device.error;

public class ProtocolException extends Exception {
    public ProtocolException(String message) {
        super(message);
    }
}
