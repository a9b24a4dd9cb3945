/*
 * Receives Bluetooth LE scan broadcasts, the form BluetoothLeScanner uses for PendingIntent scans,
 * and forwards errors and results to the scan state of a registrar. The intent action chooses the
 * tag or SVR registrar from the bootstrapper singleton. After that the receiver checks, in order,
 * for an error code, for Bluetooth permission or availability, and then for a real result list or
 * a single mock result. Each early exit only logs and returns, so nothing reaches the registrar
 * when the SDK is uninitialized, the action is unknown, the registrar is null or scanning is not
 * allowed.
 */
package com.talvario.sdk;

import android.annotation.TargetApi;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.talvario.sdk.bluetooth.BtScanVersion;
import com.talvario.sdk.bluetooth.CmtScanResult;
import com.talvario.sdk.bluetooth.CmtScanResultImpl;
import com.talvario.sdk.btpersistentscan.BtPersistentScanState;
import com.talvario.sdk.util.TagUtils;

import java.util.List;

/**
 * A broadcast receiver for BT scan callbacks.
 * <p>
 * For Bluetooth 8 use case
 */
@TargetApi(Build.VERSION_CODES.O)
public class BtScan8Receiver extends BroadcastReceiver {
    private static final String TAG = "BtScan8Receiver";

    public BtScan8Receiver() {}

    @Override
    public void onReceive(Context context, Intent intent) {

        // Returning here means BtScanBootstrapper.get, which reads the SDK component singleton, is
        // never reached before the SDK reports itself initialized.
        if (!Sdk.isInitialized()) {
            Log.w(TAG, "SDK is not initialized");
            return;
        }

        final Context appContext = context.getApplicationContext();
        final String action = intent.getAction();

        final BtScanBootstrapper bootstrapper = BtScanBootstrapper.get();

        BtScanRegistrar registrar;
        if ("com.talvario.btscan.action.ACTION_TAG_CALLBACK".equals(action)) {
            CLog.di(TAG, "onReceive", "Received tag callback intent");
            registrar = bootstrapper.getTagRegistrar();
        } else if ("com.talvario.btscan.action.ACTION_SVR_CALLBACK".equals(action)) {
            CLog.di(TAG, "onReceive", "Received SVR callback intent");
            registrar = bootstrapper.getSvrRegistrar();
        } else {
            CLog.e(TAG, "onReceive unexpected " + action);
            return;
        }

        if (registrar == null) {
            CLog.di(TAG, "onReceive", "Could not access registrar for " + action);
            return;
        }

        // Report scan errors to the registrar and return
        final int errorCode = intent.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, 0);
        // The extra defaults to 0 when it is absent, so only a positive code counts as a failure.
        // A failure is reported to the state and the result extras are not read at all.
        if (errorCode > 0) {
            CLog.w(TAG, "error code=" + errorCode);
            registrar.getState().onScanFailed(errorCode);
            return;
        }

        // With persistent scan enabled the tag BT permissions are checked,
        // otherwise whether BT scanning is possible at all.
        final boolean btPersistentScanEnabled = BtPersistentScanState.get().isBtPersistentScanEnabled();
        // Only one of the two checks applies. With persistent scan enabled, noAccess is always
        // false, so only missing tag permissions drop the broadcast; with it disabled, only a
        // failed canBtScan does.
        final boolean noPermission = btPersistentScanEnabled && !TagUtils.hasTagBluetoothPermissions(appContext);
        final boolean noAccess = !btPersistentScanEnabled && !TagUtils.canBtScan(appContext);
        if (noPermission || noAccess) {
            CLog.di(TAG, "onReceive", "Received while BT is off");
            return;
        }

        // Unpack and handle scan results
        if (intent.hasExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT)) {
            List<ScanResult> batch = intent.getParcelableArrayListExtra(
                    BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
            // Defaults to 0 when the extra is absent, and the same callback type is passed with
            // every result in the batch.
            int type = intent.getIntExtra(BluetoothLeScanner.EXTRA_CALLBACK_TYPE, 0);

            // A null list is ignored without logging, so a broadcast that carries the key but no
            // readable list reports nothing.
            if (batch != null) {
                CLog.v(TAG, "onReceive " + registrar.getScanType() + " results=" + batch.size());
                for (ScanResult r : batch) {
                    registrar.getState().onScanResult(type, new CmtScanResultImpl(r, BtScanVersion.BT8));
                }
            }
            // Mock scan results
        } else if (intent.hasExtra("scan_result_mock_key")) {
            CLog.v(TAG, "onReceive: receive mock scan result");
            CmtScanResult mockResult = intent.getParcelableExtra("scan_result_mock_key");
            if(mockResult != null) {
                registrar.getState().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, mockResult);
            }
        }

    }

}
