/*
 * Forwards each BleLink status result to the session's listener as onStatus, dropping it while no
 * listener is set.
 */
package device.sdk.client.api.bluetooth.core.protocol;

import device.sdk.client.api.bluetooth.core.ble.BleLink;

public class SessionCallbackAdapter implements BleLink.StatusListener {
	public final BleSession session;
	public SessionCallbackAdapter(BleSession session) {
		this.session = session;
	}

	@Override
	public void onResult(final boolean b) {
		if (session.listener!=null){
			session.listener.onStatus(b);
		}
	}

}
