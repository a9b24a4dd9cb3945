/*
 * Static helper that returns a new BluetoothLeDeviceFilter.Builder on every call, so callers never
 * share a builder.
 */
package com.talvario.sdk.companion;

import android.companion.BluetoothLeDeviceFilter;

public final class BluetoothLeDeviceFilters {

    /**
     * @return A new BluetoothLeDeviceFilter Builder.
     */
    public static BluetoothLeDeviceFilter.Builder newLeDeviceFilterBuilder() {
        return new BluetoothLeDeviceFilter.Builder();
    }

}
