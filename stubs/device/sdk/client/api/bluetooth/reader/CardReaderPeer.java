// Stand-in for the BLE-NFC ID-card reader (a device) at the far end of BleLink's GATT connection.
package device.sdk.client.api.bluetooth.reader;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import device.sdk.client.api.bluetooth.core.ble.BleLink;
import device.sdk.client.api.bluetooth.core.protocol.PacketSplitter;
import device.sdk.client.api.bluetooth.core.protocol.ResponseHandler;

/**
 * Sits between a BluetoothGatt and the host's callback (install it as the gatt's callback): it
 * offers the reader's service, reads the frames the host writes and answers them with
 * notifications in the reader's framing. 'q' gets the firmware version byte; command byte 0x02
 * ('b') gets the card type and the card's data (type 2, an ID card), or type 0 when no card lies
 * on the reader. Packets the radio loses can be given by index ({@link #lose}).
 */
public class CardReaderPeer extends BluetoothGattCallback {
    public final BluetoothGattService service =
            new BluetoothGattService(BleLink.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    public final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(BleLink.NOTIFY,
            BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    public final BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(BleLink.WRITE,
            BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
    /** Index of the packet within each answer that never reaches the host; -1 none. */
    public int lose = -1;
    public byte[] card;

    private final BluetoothGattCallback host;
    private final byte firmware;
    private final PacketSplitter splitter = new PacketSplitter(new ResponseHandler() {
    });
    private ByteArrayOutputStream body;
    private byte category;
    private int missing;

    public CardReaderPeer(BluetoothGattCallback host, byte firmware) {
        this.host = host;
        this.firmware = firmware;
        notify.addDescriptor(new BluetoothGattDescriptor(BleLink.CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        host.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        host.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        host.onDescriptorWrite(gatt, descriptor, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        byte[] packet = characteristic.getValue();
        if (packet != null && packet.length > 0) {
            if ((packet[0] & 0xC0) != 0xC0 && packet.length >= 2) {
                missing = packet[0];
                category = packet[1];
                body = new ByteArrayOutputStream();
                body.write(packet, 2, packet.length - 2);
            } else if (body != null) {
                body.write(packet, 1, packet.length - 1);
                missing--;
            }
            if (body != null && missing == 0) {
                byte[] frame = body.toByteArray();
                body = null;
                answer(gatt, category, frame);
            }
        }
        host.onCharacteristicWrite(gatt, characteristic, status);
    }

    private void answer(BluetoothGatt gatt, byte command, byte[] frame) {
        if (command == 'q') {
            send(gatt, command, new byte[]{firmware});
        } else if (command == 'b' && frame.length == 1 && frame[0] == 0x02) {
            byte[] reply = new byte[card == null ? 1 : 1 + card.length];
            if (card != null) {
                reply[0] = 2;
                System.arraycopy(card, 0, reply, 1, card.length);
            }
            send(gatt, command, reply);
        }
    }

    private void send(BluetoothGatt gatt, byte command, byte[] payload) {
        byte[] frame = splitter.split(command, payload, payload.length);
        for (int from = 0; from < frame.length; from += BleLink.PACKET) {
            if (from / BleLink.PACKET == lose) {
                continue;
            }
            notify.setValue(Arrays.copyOfRange(frame, from, Math.min(frame.length, from + BleLink.PACKET)));
            host.onCharacteristicChanged(gatt, notify);
        }
    }
}
