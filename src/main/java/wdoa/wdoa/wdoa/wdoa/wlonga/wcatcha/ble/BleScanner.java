/*
 * Scans for Bluetooth LE devices through BluetoothAdapter's LeScanCallback API. Each report is
 * added to a static list and passed to the ScanEvents callback and the optional
 * ScanResultListener. scanLeDevice starts or stops the scan and can post a timed stop on the
 * handler, which ends the scan and calls onScanFinished. finishScan does the same at once. The
 * constructor checks for BLE support and turns the adapter on.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.wcatcha.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BleScanner {
    /**
     * Static, so it is shared by every scanner; each report is appended, so a device seen
     * repeatedly appears more than once.
     */
    public static List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();
    public final Context context;
    public final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    public boolean scanning;
    public ScanEvents callback = null;


    public interface ScanResultListener {
        public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);
    }

    public ScanResultListener listener;
    public final BluetoothAdapter.LeScanCallback leScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, int rssi,
                                     byte[] scanRecord) {
                    devices.add(device);
                    if (callback != null) {
                        callback.onDevice(device, rssi, scanRecord);
                    }
                    if (listener != null) {
                        listener.onDeviceFound(device, rssi, scanRecord);
                    }
                }
            };

    /**
     * Created with the constructing thread's Looper, so a scanner must be built on a thread that
     * has one.
     */
    public final Handler handler = new Handler();

    public void finishScan()
    {
        scanLeDevice(false,0);
        if (callback!=null) {
            callback.onScanFinished();
        }

    }

    // Starts or stops the LE scan; a positive duration stops it again after that many milliseconds.
    public final void scanLeDevice(final boolean enable,long duration) {
        // leScanCallback doubles as the token of posted stops, so this cancels an earlier timed
        // stop before a new scan or a manual stop.
        handler.removeCallbacksAndMessages(leScanCallback);
        if (enable) {
            if (duration > 0) {
                handler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped when the scan was already stopped, so a late timer does not
                        // report onScanFinished.
                        if (scanning) {
                            scanning = false;
                            adapter.stopLeScan(leScanCallback);
                            adapter.cancelDiscovery();
                            if (callback!=null)
                            {
                                callback.onScanFinished();
                            }

                        }
                    }
                }, leScanCallback, SystemClock.uptimeMillis() + duration);
            }
            scanning = true;
            adapter.startLeScan(leScanCallback);
        } else {
            scanning = false;
            adapter.stopLeScan(leScanCallback);
        }
    }

    public final boolean checkBluetooth() {
        if (!context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(context, "此手机不支持BLE",
                    Toast.LENGTH_SHORT).show();
            return false;
        }

        // Only requests enabling; adapter.enable() returns before the adapter is actually on.
        if (adapter != null && !adapter.isEnabled()) {
            adapter.enable();
        }
        return true;
    }

    public BleScanner(Context context, ScanEvents callback) {
        this.context = context;
        this.callback = callback;
        checkBluetooth();
    }

}
