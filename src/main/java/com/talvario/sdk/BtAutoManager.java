/*
 * Tracks connections to paired Bluetooth devices of the hands-free or car-audio class, treats them
 * as vehicles, and broadcasts connect and disconnect events locally. A vehicle id is a
 * 16-character shortened hash of the lowercased MAC address. The set of vehicle ids is built from
 * the bonded devices on the first call to getConnectedVehicle or onConnectionStateChanged. A
 * receiver registered in the constructor stores a per-vehicle timestamp whenever an active-trip
 * ping arrives while a vehicle is connected. onVehicleConnected reads that timestamp to decide
 * whether a connection is announced in the TAG-based detector modes.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.BtAutoEvent;
import com.talvario.sdk.util.StringUtils;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

class BtAutoManager {
    private static final String TAG = "BtAutoManager";
    /**
     * Prefix for the shared-preferences keys that hold each vehicle's last-seen time; getSeenKey
     * appends the vehicle id.
     */
    private static String keyPrefix = "BtAuto_";
    @VisibleForTesting
    static final long maxVehicleAgeMillis = TimeUnit.DAYS.toMillis(7);
    private final CoreEnv env;
    private final TagEnv tagEnv;
    private static BtAutoManager instance;
    /**
     * Id of the vehicle currently connected, or null; it is only set for ids present in
     * vehicleIds.
     */
    private String connectedVehicle = null;
    /**
     * A null value means the bonded devices have not been read yet; loadVehicles assigns the set
     * once and nothing here reloads it.
     */
    private Set<String> vehicleIds = null;
    /**
     * Most recent event passed to broadcastEvent.
     */
    private BtAutoEvent lastEvent = null;

    @SuppressLint("MissingPermission")
    private void loadVehicles() {
        // Bonded devices are read only once, so devices bonded later are not seen as vehicles.
        if (vehicleIds != null) {
            return;
        }

        // The set is assigned before the adapter check, so a missing adapter leaves it empty and
        // later calls do not retry.
        vehicleIds = new HashSet<>();

        final BluetoothAdapter bluetoothAdapter = tagEnv.getBluetoothAdapter();
        if (bluetoothAdapter == null) {
            CLog.w(TAG, "Could not access BluetoothAdapter");
            return;
        }
        StringBuilder log = new StringBuilder();
        log.append("[");
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        if (!pairedDevices.isEmpty()) {
            for (BluetoothDevice device : pairedDevices) {
                // Uses the same derivation as onConnectionStateChanged so the ids compare equal;
                // lowercasing first makes the id independent of MAC letter case.
                final String vehicleId = StringUtils.getShortenedString(StringUtils.hash(device.getAddress().toLowerCase(Locale.US)),
                        16);
                int deviceClass = device.getBluetoothClass().getDeviceClass();
                log.append("(").append(vehicleId).append(",").append(deviceClass);
                // Only these two device classes count as vehicles; in the log line they are marked
                // with a trailing asterisk.
                if (deviceClass == BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE || deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO) {
                    vehicleIds.add(vehicleId);
                    log.append("*");
                }
                log.append(")");

            }
        }
        log.append("]");
        CLog.i(TAG, "veh=" + log.toString());
    }

    private void notifyDisconnected(@NonNull String vehicleId) {
        CLog.i(TAG, "Disconnected from vehicle " + vehicleId);
        broadcastEvent(new BtAutoEvent(false, vehicleId));
    }

    /**
     * Creates the instance lazily on first call; later calls return it and ignore their arguments.
     */
    static synchronized BtAutoManager getInstance(CoreEnv env, TagEnv tagEnv) {
        if (instance == null) {
            instance = new BtAutoManager(env, tagEnv);
        }
        return instance;
    }

    @VisibleForTesting
    BtAutoManager(CoreEnv env, TagEnv tagEnv) {
        this.env = env;
        this.tagEnv = tagEnv;

        IntentFilter activeTripFilter = new IntentFilter();
        activeTripFilter.addAction("com.talvario.action.ACTIVE_TRIP_PING");
        // The ping timestamps stored here are the last-seen times that onVehicleConnected checks.
        env.getLocalBroadcastManager().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //noinspection ConstantConditions
                StartStopTuple tuple = intent.getParcelableExtra("com.talvario.extra.START_STOP_CHANGE");
                String vehicleId = getConnectedVehicle();
                CLog.di(TAG, "Received ACTIVE_TRIP_PING", "method=" + tuple.getMethod() + " vehicle=" + vehicleId);

                if (vehicleId != null) {
                    // The value goes under the connected vehicle's own key, so each vehicle keeps
                    // a separate last-seen time.
                    env.getSp().edit().putLong(getSeenKey(vehicleId), Clock.now()).apply();
                }

            }
        }, activeTripFilter);

    }

    synchronized String getConnectedVehicle() {
        loadVehicles();
        return connectedVehicle;
    }

    /**
     * Both connect and disconnect act only on ids in vehicleIds; any other device is only logged.
     */
    synchronized void onConnectionStateChanged(int newState, @NonNull BluetoothDevice device) {
        loadVehicles();

        final String vehicleId = StringUtils.getShortenedString(StringUtils.hash(device.getAddress().toLowerCase(Locale.US)),
                16);

        if (newState == BluetoothProfile.STATE_CONNECTED) {
            if (vehicleIds.contains(vehicleId)) {
                // A repeated CONNECTED event for the tracked vehicle does not trigger again.
                // connectedVehicle is set even when onVehicleConnected suppresses the broadcast,
                // so a later disconnect still broadcasts.
                if (!vehicleId.equals(connectedVehicle)) {
                    connectedVehicle = vehicleId;
                    onVehicleConnected(vehicleId);
                } else {
                    CLog.d(TAG, "Already connected to vehicle " + vehicleId);
                }
            } else {
                CLog.v(TAG, "Connected to non-vehicle " + vehicleId);
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            if (vehicleIds.contains(vehicleId)) {
                // A disconnect with no tracked vehicle is ignored. A disconnect from a different
                // vehicle is only logged and keeps the current vehicle tracked.
                if (connectedVehicle != null) {
                    if (vehicleId.equals(connectedVehicle)) {
                        notifyDisconnected(vehicleId);
                        connectedVehicle = null;
                    } else {
                        CLog.w(TAG, "Disconnected from unexpected vehicle " + vehicleId);
                    }
                }
            } else {
                CLog.v(TAG, "Disconnected from non-vehicle " + vehicleId);
            }
        }
    }

    private void broadcastEvent(@NonNull BtAutoEvent event) {
        Intent intent = event.toIntent("com.talvario.action.ACTION_BT_AUTO");
        env.getLocalBroadcastManager().sendBroadcast(intent);
        // lastEvent is updated only after the broadcast has been sent.
        lastEvent = event;
    }

    private void onVehicleConnected(@NonNull String vehicleId) {
        // EXTERNAL_ONLY never announces a connection. TAG and EXTERNAL_WITH_TAG need a stored
        // last-seen time within maxVehicleAgeMillis. Any other mode announces at once.
        switch (env.getConfiguration().getActiveDriveDetector()) {
            case EXTERNAL_ONLY:
                CLog.i(TAG, "Connected to vehicle " + vehicleId + ", but ignoring because EXTERNAL_ONLY");
                return;

            case EXTERNAL_WITH_TAG:
            case TAG: {
                // -1 is returned when no ping has been stored for this vehicle, so a vehicle never
                // seen during an active trip is rejected.
                long lastSeen = env.getSp().getLong(getSeenKey(vehicleId), -1);
                if (lastSeen < 0) {
                    CLog.i(TAG, "Connected to vehicle " + vehicleId + ", but ignoring because unknown vehicle");
                    return;
                }

                // For example, last seen 8 days ago gives a delta of 691,200,000 ms, which exceeds
                // 604,800,000, so the connection is ignored.
                long delta = Clock.now() - lastSeen;
                if (delta > maxVehicleAgeMillis) {
                    CLog.i(TAG, "Connected to vehicle " + vehicleId + ", but ignoring because too long since vehicle has been seen");
                    return;
                }
            }
            // When both checks pass, the TAG cases fall through here and reach the broadcast
            // below.
            default:
                // fall through to broadcast the event
        }

        CLog.i(TAG, "Connected to vehicle " + vehicleId);
        broadcastEvent(new BtAutoEvent(true, vehicleId));
    }

    @VisibleForTesting
    @NonNull
    String getSeenKey(@NonNull String vehicleId) {
        return keyPrefix + vehicleId;
    }

}
