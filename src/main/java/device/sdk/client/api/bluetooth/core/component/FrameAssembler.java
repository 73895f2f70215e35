package device.sdk.client.api.bluetooth.core.component;

import java.io.ByteArrayOutputStream;

import device.sdk.client.api.bluetooth.core.ble.BleLink;

/**
 * Joins the reader's notified packets back into frames, the inverse of PacketSplitter: a head
 * packet (number of continuation packets, category, up to 18 bytes) followed by continuation
 * packets (0xC0 | sequence 1..n, up to 19 bytes). A continuation out of sequence or without a head,
 * a new head before the frame is complete, or a frame whose rest does not arrive within
 * {@link #TIMEOUT} ms is reported as broken, once: the rest of a broken frame is dropped.
 */
public class FrameAssembler implements BleLink.PacketListener {
    public static final long TIMEOUT = 1000;

    private final ResponseParser parser;
    private final TimeoutTimer timer;
    private ByteArrayOutputStream body;
    private byte category;
    private int expected;
    private int next;
    private boolean dropping;

    private final Runnable expire = new Runnable() {
        @Override
        public void run() {
            synchronized (FrameAssembler.this) {
                if (body == null) {
                    return;
                }
                body = null;
                dropping = true;
            }
            parser.onBroken();
        }
    };

    public FrameAssembler(ResponseParser parser, TimeoutTimer timer) {
        this.parser = parser;
        this.timer = timer;
    }

    @Override
    public void onPacket(byte[] packet) {
        if (packet == null || packet.length == 0) {
            return;
        }
        byte[] frame = null;
        boolean broken = false;
        byte frameCategory;
        boolean waiting;
        synchronized (this) {
            if ((packet[0] & 0xC0) == 0xC0) {
                if (body == null || (packet[0] & 0x3F) != next) {
                    broken = !dropping;
                    dropping = true;
                    body = null;
                } else {
                    body.write(packet, 1, packet.length - 1);
                    next++;
                }
            } else {
                broken = body != null || packet.length < 2;
                dropping = false;
                body = null;
                if (packet.length >= 2) {
                    expected = packet[0] & 0x3F;
                    category = packet[1];
                    body = new ByteArrayOutputStream();
                    body.write(packet, 2, packet.length - 2);
                    next = 1;
                }
            }
            if (body != null && next > expected) {
                frame = body.toByteArray();
                body = null;
            }
            frameCategory = category;
            waiting = body != null;
        }
        if (waiting) {
            timer.start(expire, TIMEOUT);
        } else {
            timer.cancel();
        }
        if (broken) {
            parser.onBroken();
        }
        if (frame != null) {
            parser.onFrame(frameCategory, frame);
        }
    }
}
