package device.sdk.client.api.bluetooth.core.component;

import device.sdk.client.api.bluetooth.core.protocol.BleSession;

/**
 * Hands the reader's frames to the session: the reply to 'q' (one byte) to its reply callback; the
 * reply to a command byte 'b' (card type, then the card's data; type 0 = no card) to its listener's
 * onPacket; any other frame to the listener's onData. A broken frame reaches onPacket as invalid.
 */
public class ResponseParser {
    private final BleSession session;

    public ResponseParser(BleSession session) {
        this.session = session;
    }

    public void onFrame(byte category, byte[] payload) {
        session.dataCache.put(category, payload);
        if (category == 'q') {
            BleSession.ReplyCallback reply = session.replyCallback;
            if (reply != null && payload.length > 0) {
                reply.onReply(payload[0]);
            }
        } else if (category == 'b') {
            if (session.listener != null) {
                byte[] data = new byte[Math.max(0, payload.length - 1)];
                System.arraycopy(payload, payload.length - data.length, data, 0, data.length);
                session.listener.onPacket(payload.length > 0, payload.length > 0 ? payload[0] & 0xff : 0,
                        new byte[]{category}, data);
            }
        } else if (session.listener != null) {
            session.listener.onData(payload);
        }
    }

    public void onBroken() {
        if (session.listener != null) {
            session.listener.onPacket(false, 0, null, null);
        }
    }
}
