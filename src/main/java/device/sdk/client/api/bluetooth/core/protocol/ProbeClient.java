/*
 * Blocking requests on a BleSession: each method installs a callback, writes an empty request with
 * a one-letter category and waits on a semaphore for at most 500 ms.
 */
package device.sdk.client.api.bluetooth.core.protocol;

import android.content.Context;

import java.lang.reflect.Array;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import device.sdk.client.api.bluetooth.core.error.DeviceException;

public class ProbeClient extends BleSession {
    public ProbeClient(Context ctx) {
        super(ctx);
    }

    public String readHexReply() throws DeviceException {
        final String[] result = new String[1];
        final Semaphore done = new Semaphore(0);
        // Installed before the write so that an early reply still finds it; for example reply 0x0a
        // is padded to "0A".
        replyCallback = new ReplyCallback() {
            public void onReply(byte reply) {
                String id = Integer.toHexString(reply & 0xff);
                id = id.length() == 1 ? "0" + id : id;
                result[0] = id.toUpperCase();
                done.release();
            }
        };
        link.write(splitter.split((byte) 'q', null, 0));
        try {
            // If nothing arrives within 500 ms the wait simply ends, and result[0] is still null.
            done.tryAcquire(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new DeviceException("");
        }
        return result[0];
    }

    public boolean checkAvailable() throws DeviceException {
        byte[][] response = (byte[][]) Array.newInstance(byte.class, new int[]{1, 1});
        final boolean[] result = new boolean[1];
        final Semaphore done = new Semaphore(0);
        result[0] = false;
        response[0] = null;
        emptyCallback = new EmptyCallback() {
        };
        link.write(splitter.split((byte) 'n', null, 0));
        try {
            // An interrupted wait becomes a DeviceException.
            done.tryAcquire(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            throw new DeviceException("设备无响应");
        }
        return result[0] == false;
    }

}
