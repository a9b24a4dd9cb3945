/*
 * Collects the Bluetooth devices connected to the phone and pushes them as a JSON list to the
 * filter engine under "bt". The trip and background entry points lazily create one handler thread
 * and post messages to it. During a trip the handler rescans every five minutes; outside a trip, a
 * background event scans only when three hours have passed since the last scan. A scan clears the
 * shared device list, gathers devices from two synchronous GATT queries and three asynchronous
 * profile proxies, and records the list two seconds later so the proxy callbacks can add theirs.
 * Every message is dropped unless the user is authenticated and Bluetooth device logging is
 * enabled.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.bluetooth.CmtBluetoothProvider;
import com.talvario.sdk.tuple.BluetoothDeviceTuple;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Scans for bluetooth devices on demand and on a slow schedule.
 */
class DistractionBtMonitor {
    private static final String TAG = "DistractionBtMonitor";
    private static DistractionBtMonitor sInstance;
    /**
     * Devices found by the current scan, one tuple per device and profile. It is guarded by the
     * instance lock because both the proxy callbacks and the handler thread touch it.
     */
    private final List<BluetoothDeviceTuple> deviceTuples = new ArrayList<>();
    /**
     * Lower-cased addresses of paired devices, passed to every tuple built during the same scan.
     */
    private final Set<String> bondedAddresses = new HashSet<>();
    private final CoreEnv env;
    static final long scanIntervalMs = TimeUnit.MINUTES.toMillis(5);
    static final long backgroundIntervalMs = TimeUnit.HOURS.toMillis(3);

    private DistractionHandler handler;
    /**
     * Kept from the last scan so ProfileListener can close the proxies it receives.
     */
    private BluetoothAdapter bluetoothAdapter;

    @VisibleForTesting
    DistractionBtMonitor(CoreEnv env) {
        this.env = env;
    }

    /**
     * Serializes the list under the lock, so a late proxy callback cannot change it
     * mid-serialization; the push happens outside the lock. Any failure is logged and that scan's
     * result is not pushed.
     */
    private void recordConnectedDevices() {
        String json;
        try {
            synchronized (DistractionBtMonitor.this) {
                json = GsonHelper.getGson().toJson(deviceTuples, new TypeToken<List<BluetoothDeviceTuple>>() { }.getType());
            }
            env.getFilterEngine().pushJSON("bt", json);
            CLog.v(TAG, "record " + json);
        } catch (Exception e) {
            CLog.e(TAG, "recordConnectedDevices", e);
        }
    }

    @SuppressLint("MissingPermission")
    private void requestConnectedDevices() {
        // The timestamp is written before the permission and adapter checks. A scan attempt
        // without permission or with Bluetooth off therefore still restarts the three-hour
        // background wait.
        env.getSp().edit().putLong("last_distraction_bt_scan_ts", Clock.now()).apply();
        if (!CmtBluetoothProvider.hasBluetoothConnectPermission(env.getContext())) {
            CLog.v(TAG, "No permission");
            return;
        }
        CLog.d(TAG, "requestConnectedDevices");
        try {
            synchronized (DistractionBtMonitor.this) {
                // Cleared before the adapter check, so a scan with Bluetooth off leaves the list
                // empty and schedules no record.
                deviceTuples.clear();
            }
            BluetoothManager manager = (BluetoothManager)env.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = manager.getAdapter();
            if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                CLog.d(TAG, "Bt disabled");
                return;
            }
            Set<BluetoothDevice> devices = bluetoothAdapter.getBondedDevices();
            bondedAddresses.clear();
            if (!devices.isEmpty()) {
                for (BluetoothDevice device : devices) {
                    // Locale.US keeps lower-casing independent of the device locale.
                    bondedAddresses.add(device.getAddress().toLowerCase(Locale.US));
                }
            }

            // the connected devices of these profiles are delivered asynchronously to the listener
            ProfileListener profileListener = new ProfileListener();
            // Each proxy reaches profileListener later, and its devices count only if they arrive
            // before the record message fires two seconds on.
            for (int profile : new int[] { BluetoothProfile.HEADSET, BluetoothProfile.A2DP, BluetoothProfile.HEALTH }) {
                bluetoothAdapter.getProfileProxy(env.getContext(), profileListener, profile);
            }

            // declare profiles to be checked
            int[] profiles = new int[] { BluetoothProfile.GATT_SERVER, BluetoothProfile.GATT };

            // unlike getProfileProxy, this returns the connected devices immediately
            for (int profile : profiles) {
                List<BluetoothDevice> connectedDevices = manager.getConnectedDevices(profile);
                for (BluetoothDevice device : connectedDevices) {
                    addConnectedDevice(device, profile);
                }
            }
            // The two-second delay gives the asynchronous profile callbacks time to add their
            // devices before the list is serialized.
            handler.sendEmptyMessageDelayed(DistractionHandler.RECORD_CONNECTED_DEVICES, 2000);
        } catch (Exception e) {
            CLog.e(TAG, "requestConnectedDevices", e);
        }
    }

    private class ProfileListener implements BluetoothProfile.ServiceListener {

        @Override
        public void onServiceConnected(int i, BluetoothProfile proxy) {
            try {
                List<BluetoothDevice> devices = proxy.getConnectedDevices();
                CLog.v(TAG, "onServiceConnected profile=" + i + " devices=" + (devices != null ? devices.size() : "null"));
                if (devices != null) {
                    for (BluetoothDevice device : devices) {
                        CLog.v(TAG, "device " + device);
                        addConnectedDevice(device, i);
                    }
                }
                if (bluetoothAdapter != null) {
                    bluetoothAdapter.closeProfileProxy(i, proxy);
                } else {
                    CLog.e(TAG, "Cannot access BluetoothAdapter");
                }
            } catch (Exception e) {
                CLog.e(TAG, "onServiceConnected profile=" + i, e);
            }
        }

        @Override
        public void onServiceDisconnected(int i) {
            // nothing to take care of
            CLog.v(TAG, "onServiceDisconnected profile=" + i);
        }
    }

    /**
     * Synchronized together with ensureHandler, so concurrent callers create a single handler
     * thread.
     */
    synchronized void onTripStop() {
        ensureHandler();
        handler.sendEmptyMessage(DistractionHandler.ON_TRIP_STOP);
    }

    synchronized void onTripStart() {
        ensureHandler();
        handler.sendEmptyMessage(DistractionHandler.ON_TRIP_START);
    }

    /**
     * Relies on the caller holding the instance lock, which each of the three synchronized entry
     * points does.
     */
    private void ensureHandler() {
        if (handler == null) {
            CLog.v(TAG, "creating handler");
            ConcurrentUtils.MonitoredHandlerThread ht = new ConcurrentUtils.MonitoredHandlerThread("CmtDistractionBtMonitor", false);
            ht.start();
            handler = new DistractionHandler(ht.getLooper());
        }
    }

    /**
     * A background event; triggers a scan unless a trip is recording or the last scan was recent.
     */
    synchronized void onBackgroundEvent() {
        ensureHandler();
        handler.sendEmptyMessage(DistractionHandler.ON_BACKGROUND_EVENT);
    }

    @VisibleForTesting
    class DistractionHandler extends ConcurrentUtils.MonitoredHandler {
        private static final int REQUEST_CONNECTED_DEVICES = 1000;
        private static final int ON_TRIP_START = 1001;
        private static final int ON_TRIP_STOP = 1002;
        private static final int ON_BACKGROUND_EVENT = 1003;
        private static final int RECORD_CONNECTED_DEVICES = 1004;
        private static final int INTRA_TRIP_PING = 1005;
        boolean tripActive = false;

        DistractionHandler(Looper looper) {
            super("CmtDistractionBtMonitor", looper);
        }

        /**
         * Authentication and the logging setting are checked on every message. If either fails,
         * all pending messages are removed, including the intra-trip ping, so periodic scanning
         * stops until the next trip start.
         */
        @Override
        public void handleMessage(Message msg) {
            if (!env.getUserManager().isAuthenticated()) {
                CLog.v(TAG, "Ignoring request because not authenticated");
                removeCallbacksAndMessages(null);
                return;
            }
            if (!env.getInternalConfiguration().isBluetoothDeviceLoggingEnabled()) {
                CLog.v(TAG, "Ignoring request because bluetooth device logging not enabled");
                removeCallbacksAndMessages(null);
                return;
            }
            switch (msg.what) {
                case REQUEST_CONNECTED_DEVICES:
                    setEvent("REQUEST_CONNECTED_DEVICES");
                    // drop pending scan and record requests
                    removeMessages(REQUEST_CONNECTED_DEVICES);
                    removeMessages(RECORD_CONNECTED_DEVICES);
                    requestConnectedDevices();
                    break;
                case RECORD_CONNECTED_DEVICES:
                    setEvent("RECORD_CONNECTED_DEVICES");
                    removeMessages(REQUEST_CONNECTED_DEVICES);
                    removeMessages(RECORD_CONNECTED_DEVICES);
                    recordConnectedDevices();
                    break;
                case ON_TRIP_STOP:
                    setEvent("ON_TRIP_STOP");
                    // Removes all pending work, including the next ping and any record not yet
                    // fired. A scan started less than two seconds before the stop is therefore
                    // never recorded.
                    removeCallbacksAndMessages(null);
                    tripActive = false;
                    break;
                case ON_BACKGROUND_EVENT:
                    setEvent("ON_BACKGROUND_EVENT");
                    if (tripActive) {
                        // ignore while a trip is being recorded
                        CLog.v(TAG, "Ignoring background event because recording");
                        return;
                    }
                    // Example: a last scan two hours ago gives about 7.2 million ms, below the
                    // 10.8 million ms interval, so the event is ignored.
                    if (getTimeSinceLastScan() < backgroundIntervalMs) {
                        // too soon to do another background scan
                        CLog.v(TAG, "Ignoring background event because not enough time elapsed");
                        return;
                    }
                    requestConnectedDevices();
                    break;
                case ON_TRIP_START:
                    setEvent("ON_TRIP_START");
                    tripActive = true;
                    // The first ping runs at once. Each ping queues the next one scanIntervalMs
                    // later plus a scan, so scans repeat every five minutes until tripActive is
                    // cleared.
                    sendEmptyMessage(INTRA_TRIP_PING);
                    break;
                case INTRA_TRIP_PING:
                    setEvent("INTRA_TRIP_PING");
                    if (tripActive) {
                        sendEmptyMessageDelayed(INTRA_TRIP_PING, scanIntervalMs);
                        sendEmptyMessage(REQUEST_CONNECTED_DEVICES);
                    }
                    break;
            }
        }
    }

    synchronized static DistractionBtMonitor getInstance(CoreEnv env) {
        if (sInstance == null) {
            sInstance = new DistractionBtMonitor(env);
        }
        return sInstance;
    }

    @VisibleForTesting
    long getTimeSinceLastScan() {
        // Defaults to 0 when no scan was ever stamped, which makes the elapsed time the full clock
        // value, so a first background event outside a trip scans.
        long lastScan = env.getSp().getLong("last_distraction_bt_scan_ts", 0);
        return Clock.now() - lastScan;
    }

    /**
     * A device whose tuple cannot be built is skipped without stopping the scan. A device
     * connected on several profiles gets one tuple per profile.
     */
    private void addConnectedDevice(BluetoothDevice device, int profile) {
        BluetoothDeviceTuple tuple = null;
        try {
            tuple = new BluetoothDeviceTuple(device, profile, bondedAddresses);
        } catch (Exception e) {
            CLog.w(TAG, "Exception thrown is "+e);
            // ignore and continue for the rest
            return;
        }
        CLog.v(TAG, "found "+tuple);
        synchronized (DistractionBtMonitor.this) {
            deviceTuples.add(tuple);
        }
    }
}
