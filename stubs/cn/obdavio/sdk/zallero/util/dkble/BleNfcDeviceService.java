// Stand-in for the BLE card reader library's device service: holds the reader client and the scanner for a bound activity.
package cn.obdavio.sdk.zallero.util.dkble;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import auth.sdk.core.lib.reader.device.command.ReadCommand;
import device.sdk.client.api.bluetooth.core.protocol.DeviceListener;
import device.sdk.client.api.bluetooth.core.protocol.ProbeClient;
import wdoa.wdoa.wdoa.wdoa.wlonga.wcatcha.ble.BleScanner;
import wdoa.wdoa.wdoa.wdoa.wlonga.wcatcha.ble.ScanEvents;

/**
 * The reader client's and the scanner's events go to whichever deviceListener / scanEvents the
 * bound client has set at the time they arrive.
 */
public class BleNfcDeviceService extends Service {

    public ProbeClient probeClient;
    public BleScanner scanner;
    public DeviceListener deviceListener;
    public ScanEvents scanEvents;

    public class LocalBinder extends Binder {
        public BleNfcDeviceService getService() {
            return BleNfcDeviceService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    @Override
    public void onCreate() {
        super.onCreate();
        probeClient = new ProbeClient(this);
        probeClient.listener = new DeviceListener() {
            @Override
            public void onPacket(boolean valid, int type, byte[] command, byte[] data) {
                if (valid && type != 0) {
                    // a card's answer to the read command: the session's command in progress
                    probeClient.commandType = 4;
                    probeClient.readCommand = new ReadCommand();
                }
                if (deviceListener != null) {
                    deviceListener.onPacket(valid, type, command, data);
                }
            }

            @Override
            public void onStatus(boolean ready) {
                if (deviceListener != null) {
                    deviceListener.onStatus(ready);
                }
            }

            @Override
            public void onDisconnected(boolean b) {
                if (deviceListener != null) {
                    deviceListener.onDisconnected(b);
                }
            }
        };
        scanner = new BleScanner(this, new ScanEvents() {
            @Override
            public void onDevice(BluetoothDevice device, int rssi, byte[] record) {
                if (scanEvents != null) {
                    scanEvents.onDevice(device, rssi, record);
                }
            }

            @Override
            public void onScanFinished() {
                if (scanEvents != null) {
                    scanEvents.onScanFinished();
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        probeClient.link.close();
        super.onDestroy();
    }
}
