package device.sdk.client.api.bluetooth.core.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.UUID;

/**
 * The GATT link to the reader: writes frames to its write characteristic in 20-byte packets, one
 * after the other, and hands each notified packet to the packet listener. The caller connects
 * {@link #gatt} with {@link #gattCallback} and sets {@link #callback}; it learns whether the reader's
 * service was found once the services are discovered.
 */
public class BleLink {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final int PACKET = 20;

    public interface StatusListener {
        void onResult(boolean b);
    }

    public interface ConnectionListener {
        void onConnectionState(boolean b);
    }

    public static abstract class EnableListener {
        protected abstract void onEnabled(boolean b);
    }

    public interface PacketListener {
        void onPacket(byte[] packet);
    }

    public final Context context;
    public BluetoothAdapter adapter;
    public BluetoothGatt gatt;
    public int state = BluetoothProfile.STATE_DISCONNECTED;
    public StatusListener callback;
    public PacketListener packetListener;
    public ConnectionListener connectionListener;
    public EnableListener enableListener;
    public BluetoothGattCharacteristic writer;
    private final ArrayDeque<byte[]> pending = new ArrayDeque<>();
    private boolean writing;

    public BleLink(Context context) {
        this.context = context;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    public void setConnectionListener(ConnectionListener listener) {
        connectionListener = listener;
    }

    public void setEnableListener(EnableListener listener) {
        enableListener = listener;
    }

    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            state = newState;
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                synchronized (pending) {
                    pending.clear();
                    writing = false;
                }
                writer = null;
                if (connectionListener != null) {
                    connectionListener.onConnectionState(false);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE);
            BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY);
            writer = service == null ? null : service.getCharacteristic(WRITE);
            if (notify != null && writer != null) {
                g.setCharacteristicNotification(notify, true);
                BluetoothGattDescriptor config = notify.getDescriptor(CONFIG);
                if (config != null) {
                    config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    synchronized (pending) {
                        writing = true;
                    }
                    if (!g.writeDescriptor(config)) {
                        synchronized (pending) {
                            writing = false;
                        }
                    }
                }
            }
            if (callback != null) {
                callback.onResult(notify != null && writer != null);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            synchronized (pending) {
                writing = false;
            }
            writeNext();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            if (NOTIFY.equals(characteristic.getUuid()) && packetListener != null) {
                packetListener.onPacket(characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (pending) {
                writing = false;
            }
            writeNext();
        }
    };

    /**
     * Queues a frame; it goes out in packets of at most 20 bytes, each after the last one's write
     * is confirmed. Returns false when the reader is not connected or the frame is null.
     */
    public boolean write(byte[] data) {
        if (data == null || gatt == null || writer == null) {
            return false;
        }
        synchronized (pending) {
            for (int from = 0; from < data.length; from += PACKET) {
                pending.add(Arrays.copyOfRange(data, from, Math.min(data.length, from + PACKET)));
            }
        }
        writeNext();
        return true;
    }

    private void writeNext() {
        byte[] packet;
        synchronized (pending) {
            if (writing || pending.isEmpty() || gatt == null || writer == null) {
                return;
            }
            packet = pending.poll();
            writing = true;
        }
        writer.setValue(packet);
        if (!gatt.writeCharacteristic(writer)) {
            synchronized (pending) {
                pending.clear();
                writing = false;
            }
        }
    }

    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void close() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        writer = null;
        synchronized (pending) {
            pending.clear();
            writing = false;
        }
        state = BluetoothProfile.STATE_DISCONNECTED;
    }
}
