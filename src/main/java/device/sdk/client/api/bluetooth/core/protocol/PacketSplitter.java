/*
 * Cuts an outgoing message into packets of at most 20 bytes and joins them into one array for a
 * single write. split sizes that array, then has buildPacket make a head packet and numbered
 * continuation packets, copying each into place; if buildPacket rejects any packet, split returns
 * null.
 */
package device.sdk.client.api.bluetooth.core.protocol;

public class PacketSplitter {
    public final ResponseHandler transport;
    public byte[] buffer;
    public int sequence;
    public int index;
    public byte flag;
    public static int count;
    public final byte[] header = new byte[2];

    public PacketSplitter(ResponseHandler transport) {
        this.transport = transport;
    }

    // Splits the content into a head packet (index, category, up to 18 bytes)
    // followed by continuation packets carrying up to 19 bytes each.
    public byte[] split(byte category, byte[] content, int length) {
        // After the sizing below, rest is the number of continuation packets, and buildPacket
        // writes it as the head's index byte.
        int rest = 0x00;
        byte[] buffer;
        byte[] body = new byte[20];
        byte checksum = 0;
        int capacity = 20;
        // A packet holds 20 bytes; the head spends 2 on index and category, leaving 18, and a
        // continuation spends 1 on its index, leaving 19.
        int fragment = 18;

        // Example: length 50 leaves 32 bytes past the head, 32 / 19 = 1 full packet with 13 over,
        // so the buffer is 20 + 20 + (1 + 13) = 54 and rest becomes 2.
        if (length <= fragment) {
            buffer = new byte[2 + length];
        } else {
            rest = (length - fragment) / (capacity - 1);
            checksum = (byte) ((length - fragment) % (capacity - 1));
            if (checksum > 0) {
                buffer = new byte[1 + rest * capacity + capacity + checksum];
                rest++;
            } else {
                buffer = new byte[rest * capacity + capacity];
            }
        }
        int copied = 0;
        // Null content copies nothing; with length 0, as ProbeClient sends, the result is just the
        // 2-byte head [0x00, category].
        if (content != null) {
            for (; copied < length && copied < fragment; copied++) {
                body[copied] = content[copied];
            }
        }
        byte[] head = buildPacket(0x00, (byte) rest, category, body,
                (byte) copied);
        int from = fragment;
        int offset = 0;
        // buildPacket refuses an index above 0x3F, so for example length 1216 (rest 64) ends here
        // with null.
        if (head == null || head.length == 0 || head.length > capacity) {
            return null;
        }
        if (head.length > buffer.length) {
            return null;
        }
        System.arraycopy(head, 0, buffer, offset, head.length);
        offset += head.length;
        if (rest > 0) {
            int sequence = 0;
            while (sequence < rest) {
                if (from >= length) {
                    break;
                }
                // Only the last packet can be short; in the 50-byte example the second one starts
                // at 37 and takes the 13 left.
                int buffered = from + capacity - 1 > length ?
                        (length - fragment) % (capacity - 1) : capacity - 1;
                // body is reused, but buildPacket copies only the first buffered bytes, so
                // leftovers from the previous packet are not sent.
                System.arraycopy(content, from, body, 0, buffered);
                from += buffered;
                // Continuation numbers start at 1, giving index bytes 0xC1, 0xC2 and so on.
                byte[] packet = buildPacket(0x01, (byte) ++sequence, (byte) 0,
                        body, (byte) buffered);
                if (packet == null || packet.length == 0 || packet.length > capacity) {
                    return null;
                }
                if (packet.length + offset > buffer.length) {
                    return null;
                }
                System.arraycopy(packet, 0, buffer, offset, packet.length);
                offset += packet.length;
            }
        }
        return buffer;
    }

    // Type 0 builds a head packet, any other type a continuation packet whose index is marked with 0xC0.
    public byte[] buildPacket(int type, byte index,
                               byte category, byte[] content, byte length) {
        byte[] buffer = null;
        int offset = 0;
        // Six bits are left for the index because continuation packets set the top two.
        if (index > 0x3F) {
            return null;
        }
        if (content == null) {
            return null;
        }
        if (type == 0x00) {
            if (length > 18) {
                return null;
            }
            buffer = new byte[2 + length];
            buffer[0] = index;
            buffer[1] = category;
            offset = 2;
        } else {
            if (length > 19) {
                return null;
            }
            buffer = new byte[1 + length];
            buffer[0] = (byte) (index | 0xC0);
            offset = 1;
        }
        for (int i = 0; i < length; i++) {
            buffer[offset++] = content[i];
        }
        return buffer;
    }
}
