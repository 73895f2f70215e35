package device.sdk.client.api.bluetooth.core.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.time.Duration;

import device.sdk.client.api.bluetooth.core.ble.BleLink;
import device.sdk.client.api.bluetooth.reader.CardReaderPeer;

@RunWith(RobolectricTestRunner.class)
public class BleSessionTest {
    private ProbeClient client;
    private CardReaderPeer reader;
    private boolean ready;
    private Boolean valid;
    private int type;
    private byte[] data;
    private final byte[] card = new byte[60];

    @Before
    public void connect() {
        Context context = RuntimeEnvironment.getApplication();
        client = new ProbeClient(context);
        client.listener = new DeviceListener() {
            @Override
            public void onPacket(boolean ok, int cardType, byte[] command, byte[] inner) {
                valid = ok;
                type = cardType;
                data = inner;
            }

            @Override
            public void onStatus(boolean b) {
                ready = b;
            }

            @Override
            public void onDisconnected(boolean b) {
            }
        };
        BleLink link = client.link;
        BluetoothDevice device = link.adapter.getRemoteDevice("00:11:22:33:44:55");
        link.gatt = device.connectGatt(context, false, link.gattCallback);
        link.callback = new SessionCallbackAdapter(client);
        reader = new CardReaderPeer(link.gattCallback, (byte) 0x52);
        for (int i = 0; i < card.length; i++) {
            card[i] = (byte) (i * 7);
        }
        reader.card = card;
        ShadowBluetoothGatt gatt = shadowOf(link.gatt);
        gatt.setGattCallback(reader);
        gatt.addDiscoverableService(reader.service);
        gatt.notifyConnection(device.getAddress());
        assertTrue(ready);
    }

    @Test
    public void readsTheCardOnTheReader() throws Exception {
        assertEquals("52", client.readHexReply());
        client.sendByte((byte) 0x02);
        assertEquals(Boolean.TRUE, valid);
        assertEquals(2, type);
        assertArrayEquals(card, data);
    }

    @Test
    public void brokenFrameIsReportedInvalid() {
        reader.lose = 1;
        client.sendByte((byte) 0x02);
        assertEquals(Boolean.FALSE, valid);
        assertNull(data);
    }

    @Test
    public void frameWhoseRestNeverComesTimesOut() {
        reader.lose = 3;
        client.sendByte((byte) 0x02);
        assertNull(valid);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(Boolean.FALSE, valid);
    }
}
