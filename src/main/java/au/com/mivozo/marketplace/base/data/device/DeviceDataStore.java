/*
 * Holds one mutable rooted-device flag, read and written through a getter and a setter.
 */
package au.com.mivozo.marketplace.base.data.device;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class DeviceDataStore {

	public static final int $stable = 8;

	/**
	 * Defaults to false until setDeviceRooted is called.
	 */
	private boolean isDeviceRooted;

	public final boolean isDeviceRooted() {
		return isDeviceRooted;
	}

	public final void setDeviceRooted(boolean isDeviceRooted) {
		this.isDeviceRooted = isDeviceRooted;
	}
}
