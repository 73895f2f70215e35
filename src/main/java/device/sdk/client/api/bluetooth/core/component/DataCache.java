package device.sdk.client.api.bluetooth.core.component;

/**
 * The payload of the last complete frame the reader sent.
 */
public class DataCache {
    public byte category;
    public byte[] payload;

    public synchronized void put(byte category, byte[] payload) {
        this.category = category;
        this.payload = payload;
    }
}
