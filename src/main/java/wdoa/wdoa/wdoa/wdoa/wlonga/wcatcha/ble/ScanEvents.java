/*
 * Abstract receiver that BleScanner calls for each device report and when a scan ends.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.wcatcha.ble;

import android.bluetooth.BluetoothDevice;

public abstract class ScanEvents {

    public abstract void onDevice(BluetoothDevice device, int rssi, byte[] data);

    public abstract void onScanFinished();

}
