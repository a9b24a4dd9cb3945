package com.talvario.sdk.types;

import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * A Bluetooth car connection or disconnection that BtAutoManager broadcasts; mac is the
 * vehicle id derived from the device's address.
 */
public class BtAutoEvent {
    private static final String EXTRA_CONNECTED = "com.talvario.extra.BT_AUTO_CONNECTED";
    private static final String EXTRA_MAC = "com.talvario.extra.BT_AUTO_MAC";

    public final boolean isConnected;
    public final String mac;

    public BtAutoEvent(boolean isConnected, String mac) {
        this.isConnected = isConnected;
        this.mac = mac;
    }

    public Intent toIntent(String action) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_CONNECTED, isConnected);
        intent.putExtra(EXTRA_MAC, mac);
        return intent;
    }

    /** The event an intent carries, or null when it carries none. */
    @Nullable
    public static BtAutoEvent fromIntent(@Nullable Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_CONNECTED)) {
            return null;
        }
        return new BtAutoEvent(intent.getBooleanExtra(EXTRA_CONNECTED, false), intent.getStringExtra(EXTRA_MAC));
    }

    @Override
    public String toString() {
        return "BtAutoEvent{isConnected=" + isConnected + ", mac=" + mac + "}";
    }
}
