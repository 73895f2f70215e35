/*
 * Built from a version and a size; declares no fields.
 */
package device.sdk.client.api.bluetooth.core.protocol;

public class SizeHolder {
    public SizeHolder(int version, int size) {
    }
}
