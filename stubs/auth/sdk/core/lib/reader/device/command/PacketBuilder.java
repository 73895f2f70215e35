// Stand-in for the BLE card reader library's cloud-decode packet builder (reader answer <-> decode relay frames).
package auth.sdk.core.lib.reader.device.command;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import auth.sdk.core.lib.reader.device.error.ProtocolException;
import device.sdk.client.api.bluetooth.core.protocol.BleSession;

/**
 * Frames for the decode relay: a request is 0x01 followed by the card's answer to the read command;
 * the relay's 0x03 frames carry a status for the reader (two bytes, the error code, when not 0).
 */
public class PacketBuilder {
    private final BleSession session;
    private byte[] request;

    public PacketBuilder(BleSession session) {
        this.session = session;
    }

    public byte[] buildRequest() throws ProtocolException {
        byte[] answer = session.dataCache.payload;
        if (answer == null || answer.length < 2) {
            throw new ProtocolException("no card answer");
        }
        request = new byte[answer.length];
        request[0] = 0x01;
        System.arraycopy(answer, 1, request, 1, answer.length - 1);
        return request;
    }

    /** the AES key of an encrypted card frame: the first 16 bytes of the request's SHA-256 */
    public byte[] deriveKey() throws NoSuchAlgorithmException {
        return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(request), 16);
    }

    /** a relay status frame: its error code (2 bytes) when not 0, else the request to send again */
    public byte[] parseResponse(byte[] frame) {
        int code = frame.length >= 3 ? ((frame[1] & 0xff) << 8) | (frame[2] & 0xff) : 0xffff;
        return code != 0 ? new byte[]{(byte) (code >> 8), (byte) code} : request;
    }
}
