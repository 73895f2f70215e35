/*
 * Abstract receiver of session events: packets, status and disconnects must be handled, while
 * byte, data and enable calls default to no-ops.
 */
package device.sdk.client.api.bluetooth.core.protocol;

public abstract class DeviceListener{
    public abstract void onPacket(boolean valid, int err, byte[] m, byte[] inner);

    public abstract void onStatus(boolean b);

    public void onByte(byte r){};

    public abstract void onDisconnected(boolean b);

    public void onData(byte[] data) {
    };

    public void onEnabled(boolean b) {
    }

}
