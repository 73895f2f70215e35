// Stand-in for the BLE card reader library's command record (a reader command the session has sent).
package auth.sdk.core.lib.reader.device.command;

public class ReadCommand {
}
