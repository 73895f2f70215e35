// Stand-in for the BLE card reader library's exception (a failure while stopping the reader).
package zallero.internal.core.impl.module.reader.error;

public class BleException extends RuntimeException {
}
