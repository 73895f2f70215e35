package device.sdk.client.api.bluetooth.core.component;

/**
 * A session slot no path of the session uses yet.
 */
public class ConfigStore {
}
