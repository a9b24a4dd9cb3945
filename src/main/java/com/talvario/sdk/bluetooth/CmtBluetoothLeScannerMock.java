/*
 * Stands in for a Bluetooth LE scanner by opening a BtShimSocketConnection to
 * CmtBluetoothProvider.HOST on the configured Bluetooth port and turning the JSON messages it
 * receives into scan results. Each callback scan owns its own connection in a concurrent map.
 * PendingIntent scans share a single nullable field, so only one PendingIntent scan runs at a
 * time. A handler drops every message that is not BEACON; callback results are posted to the main
 * thread, and PendingIntent results are sent as an Intent extra.
 */
package com.talvario.sdk.bluetooth;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.VisibleForTesting;

import com.google.gson.JsonObject;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CmtBluetoothLeScannerMock implements CmtBluetoothLeScanner {

    private final Context context;
    /**
     * Connections for callback scans, keyed by the caller's callback; an entry exists while that
     * callback's scan is active.
     */
    private final ConcurrentHashMap<CmtScanCallback, BtShimSocketConnection> connections = new ConcurrentHashMap<>();
    /**
     * Connection for the single PendingIntent scan, or null when none is running.
     */
    @Nullable
    private BtShimSocketConnection connection;

    public CmtBluetoothLeScannerMock(Context context) {

        this.context = context;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public int startScan(@Nullable List<ScanFilter> filters,
                         @Nullable ScanSettings settings,
                         PendingIntent pendingIntent) {

        // Status codes: 2 for a missing PendingIntent, 1 when a PendingIntent scan is already
        // active, and 0 once a new connection has been started.
        if (pendingIntent == null) {
            return 2;
        } else if (connection != null) {
            // a scan is already running
            return 1;
        }

        // The port is read at this moment, so CmtBluetoothProvider.readPortsFromFile must run
        // before the scan starts for a changed port to take effect.
        connection =
                new BtShimSocketConnection(
                        CmtBluetoothProvider.HOST, CmtBluetoothProvider.getBluetoothPort(),
                        new PendingIntentScanHandler(pendingIntent, context));

        connection.connect();
        return 0;
    }

    @Override
    public void stopScan(CmtScanCallback callback) {
        if (callback == null) {
            return;
        } else if (connections.containsKey(callback)) {
            // Removing the entry before disconnecting lets the same callback start again.
            BtShimSocketConnection connection = connections.remove(callback);
            connection.disconnect();
        }
    }

    @Override
    public void startScan(@Nullable List<ScanFilter> filters,
                          @Nullable ScanSettings settings,
                          CmtScanCallback callback) {

        // Without settings the call returns without starting anything and without reporting an
        // error to the callback. Filters are never applied, so every BEACON message reaches the
        // callback.
        if (callback == null || settings == null) {
            return;
        } else if (connections.containsKey(callback)) {
            return;
        }

        final BtShimSocketConnection connection =
                new BtShimSocketConnection(
                        CmtBluetoothProvider.HOST, CmtBluetoothProvider.getBluetoothPort(),
                        new CallbackScanHandler(callback));

        connection.connect();
        connections.put(callback, connection);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void stopScan(PendingIntent pendingIntent) {
        // The PendingIntent argument is not compared; whichever PendingIntent scan is active is
        // stopped.
        if (connection == null) {
            return;
        }

        connection.disconnect();
        connection = null;
    }

    /**
     * Relays BEACON messages to a PendingIntent as an Intent carrying the parcelable mock result.
     */
    @VisibleForTesting
    static class PendingIntentScanHandler implements BtShimSocketConnection.BtSocketCallback {

        private final PendingIntent pendingIntent;
        private final Context context;

        PendingIntentScanHandler(PendingIntent pendingIntent, Context context) {
            this.pendingIntent = pendingIntent;
            this.context = context;
        }


        @Override
        public void onJSONReceived(JsonObject json) {
            final BtMessageType type = BtJSONUtilKt.getTypeFromJson(json);

            if (type != BtMessageType.BEACON) {
                return;
            }

            // The cast requires the parsed result to be a CmtScanResultMock, because putExtra
            // needs a Parcelable and the CmtScanResult type alone does not provide one.
            final CmtScanResultMock mockScanResult =
                    (CmtScanResultMock) BtJSONUtilKt.getScanResultFromJson(json);

            // Send intent to associated PendingIntent
            final Intent data = new Intent();
            data.putExtra(CmtBluetoothProvider.SCAN_RESULT_MOCK_KEY, mockScanResult);

            try {
                // Passes -1 as the result code; the extras in data are merged into the
                // PendingIntent's own Intent when it is sent.
                this.pendingIntent.send(this.context, -1, data);
            } catch (PendingIntent.CanceledException e) {
                // A cancelled PendingIntent only produces a warning. Nothing here disconnects, so
                // later messages try to send again.
                Log.w("IntentScanHandler", "onJSONReceived: PendingIntent is no longer allowing more intents to be sent through it");
            }
        }
    }

    /**
     * Relays BEACON messages to a CmtScanCallback, reported as CALLBACK_TYPE_ALL_MATCHES.
     */
    @VisibleForTesting
    static class CallbackScanHandler implements BtShimSocketConnection.BtSocketCallback {
        private final CmtScanCallback callback;

        CallbackScanHandler(CmtScanCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onJSONReceived(JsonObject json) {
            final BtMessageType type = BtJSONUtilKt.getTypeFromJson(json);

            if (type != BtMessageType.BEACON) {
                return;
            }

            // Parsing happens on the thread that delivered the JSON; only the callback invocation
            // is moved to the main looper.
            final CmtScanResult scanResult = BtJSONUtilKt.getScanResultFromJson(json);

            // Deliver the result on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                dispatchScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, scanResult);
            });

        }

        private void dispatchScanResult(int callbackType, CmtScanResult result) {
            this.callback.onScanResult(callbackType, result);
        }
    }
}
