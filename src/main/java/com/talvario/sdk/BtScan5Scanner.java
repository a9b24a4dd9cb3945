/*
 * Base for BT5 LE scanners: a subclass supplies the ScanFilters, and register and unregister start
 * or stop scans on the main thread. Both methods report the outcome through the
 * BtScanSetupCallback after the posted work runs, not before they return. On API 26 and above a
 * PendingIntent scan for the scan type is also started. The callback scan is skipped when BT8-only
 * is configured. The posted work synchronizes on the scanner instance, so a start and a stop for
 * it never run at the same time.
 */
package com.talvario.sdk;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.bluetooth.CmtBluetoothLeScanner;
import com.talvario.sdk.bluetooth.CmtScanCallback;
import com.talvario.sdk.util.TagUtils;

import java.util.List;

/**
 * Common code for SVR and Tag scanning via BT5
 */
abstract class BtScan5Scanner {
    final CoreEnv env;
    final BtScanType scanType;
    /**
     * Read once at construction; buildScanFilters in the subclasses depends on it.
     */
    final boolean serviceBeaconEnabled;
    private final ScanSettings scanSettings;
    private final CmtScanCallback callback;

    BtScan5Scanner(CoreEnv env, BtScanType scanType, CmtScanCallback callback) {
        this.env = env;
        this.scanType = scanType;
        this.serviceBeaconEnabled = TagUtils.isServiceBeaconEnabled(env.getContext());
        this.scanSettings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
                .build();
        this.callback = callback;
        CLog.v("BtScan5Scanner", "init " + scanType);
    }

    abstract List<ScanFilter> buildScanFilters();

    /**
     * The id is used only in log messages.
     */
    void register(int id, @NonNull final BtScanSetupCallback setupCallback) {
        if (!TagUtils.hasTagBluetoothPermissions(env.getContext())) {
            setupCallback.onFailure(new Exception("Cannot register: missing permission"));
            return;
        }
        // Registering needs the adapter enabled, while unregister passes false so a stop is still
        // attempted when Bluetooth is off.
        final CmtBluetoothLeScanner scanner = getScanner(env.getContext(), true);
        if (scanner == null) {
            setupCallback.onFailure(new Exception("Cannot register: no scanner"));
            return;
        }

        final List<ScanFilter> filters = buildScanFilters();
        // An empty filter list reports success without scanning, so no scan starts without
        // filters, since that would not be limited to matching advertisements.
        if (filters.isEmpty()) {
            setupCallback.onSuccess();
            return;
        }

        // The instance is kept in self because this inside the Runnable refers to the Runnable,
        // and the scanner itself is what must be locked.
        final BtScan5Scanner self = this;

        // scans are started on the main thread
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // on API 26+ a pending-intent scan is registered; the callback scan is skipped when BT8-only is configured
                boolean bt8Only = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && env.getInternalConfiguration().isBt8ScanOnlyEnabled();
                synchronized (self) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            scanner.startScan(filters, scanSettings,
                                    BtScanPendingIntentKt.getBtScanPendingIntent(env.getContext(), scanType));
                            CLog.v("BtScan5Scanner", id + " registered BT8");
                        }

                        if (!bt8Only) {
                            scanner.startScan(filters, scanSettings, callback);
                            CLog.v("BtScan5Scanner", id + " registered BT5 " + setupCallback);
                        }

                        setupCallback.onSuccess();
                    } catch (IllegalStateException ise) {
                        CLog.w("BtScan5Scanner", id + " Bluetooth is not turned on");
                        setupCallback.onFailure(ise);
                    } catch (Exception e) {
                        setupCallback.onFailure(e);
                    }
                }
            }
        });
    }

    void unregister(int id, @NonNull final BtScanSetupCallback setupCallback) {
        if (!TagUtils.hasTagBluetoothPermissions(env.getContext())) {
            setupCallback.onFailure(new Exception("Cannot unregister: missing permission"));
            return;
        }
        final CmtBluetoothLeScanner scanner = getScanner(env.getContext(), false);
        if (scanner == null) {
            setupCallback.onFailure(new Exception("Cannot unregister: no scanner"));
            return;
        }

        final BtScan5Scanner self = this;

        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (self) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Both the PendingIntent scan and the callback scan are stopped
                            // whatever the bt8Only setting is.
                            scanner.stopScan(BtScanPendingIntentKt.getBtScanPendingIntent(env.getContext(), scanType));
                            CLog.v("BtScan5Scanner", id + " unregistered BT8");
                        }
                        scanner.stopScan(callback);
                        CLog.v("BtScan5Scanner", id + " unregistered BT5 " + callback);
                        setupCallback.onSuccess();
                    } catch (IllegalStateException e) {
                        CLog.w("BtScan5Scanner", id + " Bluetooth is not turned on");
                        setupCallback.onFailure(e);
                    } catch (Exception e) {
                        CLog.e("BtScan5Scanner", id + " unregister", e);
                        setupCallback.onFailure(e);
                    }
                }
            }
        });
    }

    /**
     * Reports an internal scan failure to the callback on the main thread.
     */
    void notifyScanFailed() {
        // The failure goes through the same callback, so its onScanFailed handling, including
        // logging and any Bluetooth toggle, applies with the internal-error code.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
            }
        });
    }

    /**
     * Returns null when the adapter is missing, is disabled while checkEnabled is true, or has no
     * LE scanner.
     */
    private CmtBluetoothLeScanner getScanner(Context context, boolean checkEnabled) {
        CmtBluetoothAdapter bluetoothAdapter = TagUtils.getCmtBluetoothAdapter(context);
        if (bluetoothAdapter == null) {
            CLog.d("BtScan5Scanner", "getScanner: adapter is null");
            return null;
        }
        if (checkEnabled && !bluetoothAdapter.isEnabled()) {
            CLog.d("BtScan5Scanner", "getScanner: adapter is disabled");
            return null;
        }
        CmtBluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        if (bluetoothLeScanner == null) {
            CLog.e("BtScan5Scanner", "Failed to getBluetoothLeScanner");
            return null;
        }
        return bluetoothLeScanner;
    }

}
