package device.sdk.client.api.bluetooth.core.error;

/**
 * Raised when the reader cannot be talked to.
 */
public class DeviceException extends Exception {
    public DeviceException(String message) {
        super(message);
    }
}
