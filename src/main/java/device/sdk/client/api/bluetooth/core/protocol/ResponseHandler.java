/*
 * Empty abstract base; BleSession hands an anonymous subclass to PacketSplitter.
 */
package device.sdk.client.api.bluetooth.core.protocol;

public abstract class ResponseHandler {
}
