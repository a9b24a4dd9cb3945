/*
 * Finds nearby tags and hands each tag address once to a TagScannerCallback on the main thread. A
 * background duty-cycle thread first reports the currently connected tag, then runs a Bluetooth LE
 * scan for 14 seconds and pauses it for 1 second, and repeats. Each scan uses a fresh
 * ScanResponseHandler. It matches advertisement records against the UUID list, then against a
 * generic UUID with two wildcard bytes, and optionally against service-beacon prefixes. The
 * connected-tag path and the scan path share the matchedAddresses set, so an address is delivered
 * at most once until reset clears it.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.bluetooth.CmtBluetoothDevice;
import com.talvario.sdk.bluetooth.CmtBluetoothManager;
import com.talvario.sdk.bluetooth.CmtBluetoothProvider;
import com.talvario.sdk.bluetooth.CmtBluetoothType;
import com.talvario.sdk.internal.types.TagScannerCallback;
import com.talvario.sdk.util.StringUtils;
import com.talvario.sdk.util.TagUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TagScanner {
    private static final String TAG = "TagScanner";
    /**
     * Milliseconds the scan stays on in each cycle. SCAN_INTERVAL_OFF is the pause before the next
     * cycle, giving a 15-second period.
     */
    private static final long SCAN_INTERVAL=14000;
    private static final long SCAN_INTERVAL_OFF=1000;

    private final Context context;
    private final TagStatusManager tagStatusManager;
    /**
     * Addresses already delivered. Every ScanResponseHandler holds this same set. It is guarded by
     * synchronizing on the set itself, not on lock.
     */
    private final Set<String> matchedAddresses=new HashSet<>();
    private final List<byte[]> uuids;
    @Nullable
    private ScanResponseHandler scanResponseHandler;
    private final TagScannerCallback callback;
    /**
     * Bound to the main looper. Both delivery paths post through this handler, so handleTag runs
     * on the main thread whichever thread found the tag.
     */
    private final Handler handler;

    // locked on this object
    private final Object lock = new Object();
    /**
     * The duty-cycle thread. It is read and replaced only while holding lock.
     */
    @Nullable
    private Thread thread;

    @Deprecated
    public TagScanner(Context context,List<byte[]> uuids,TagScannerCallback callback){
        this(context, callback);
    }

    public TagScanner(Context context, TagScannerCallback callback){
        this.context = context;
        this.callback=callback;
        tagStatusManager= TagStatusManager.get(new com.talvario.sdk.DefaultCoreEnv(context));
        handler = new Handler(Looper.getMainLooper());

        // The UUIDs compared at a fixed offset of each scan record. The first full match ends the
        // search.
        uuids=new ArrayList<>();
        uuids.add(TagConstants.DRIVEWELL_GENERIC_UUID);
        uuids.add(TagConstants.LINKME_UUID);
    }

    // ----- public API -----

    /**
     * Begin scanning for tags.
     */
    @MainThread
    public void startTagScan() {
        CLog.i(TAG,"startTagScan");
        synchronized (lock) {
            // A new thread starts only when none exists or the previous one has finished, so
            // repeated calls do not start a second duty cycle.
            if (thread==null || !thread.isAlive()){
                thread = new Thread(new DutyCycleTask(), "BluetoothDutyCycleThread");
                thread.start();
            }
        }
    }

    /** halt any new scanning */
    @MainThread
    public void stopTagScan() {
        CLog.i(TAG,"stopTagScan");
        synchronized (lock) {
            if (thread != null){
                // The interrupt breaks the thread out of its current sleep. The join then waits
                // until it has left the loop, so no later startStopScan(true) can follow.
                thread.interrupt();
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    CLog.v(TAG, "stopTagScan " + e.getMessage());
                }
                thread=null;
            }
        }
        // Runs after the join because the thread may have been interrupted mid-scan. In that case
        // its own stop step was skipped and the scan is still running.
        startStopScan(false);
    }

    /** forgets the tags reported so far so that they can be reported again */
    @MainThread
    public void reset() {
        synchronized (matchedAddresses) {
            // After this, a tag that is seen again or is still connected is delivered again.
            matchedAddresses.clear();
        }
    }

    private class DutyCycleTask implements Runnable {
        @Override
        public void run() {
            CLog.i(TAG,"BluetoothDutyCycleThread: starting");
            try {
                // Thread.interrupted clears the flag. An interrupt during either sleep throws
                // instead, and the catch ends the loop.
                while (!Thread.interrupted()) {
                    CLog.v(TAG,"BluetoothDutyCycleThread on");
                    reportConnectedTag();
                    startStopScan(true);
                    Thread.sleep(SCAN_INTERVAL);
                    CLog.v(TAG,"BluetoothDutyCycleThread off");
                    startStopScan(false);
                    Thread.sleep(SCAN_INTERVAL_OFF);
                }
            } catch (InterruptedException e) {
                // This is the normal exit when stopTagScan interrupts a sleep.
                CLog.v(TAG,"BluetoothDutyCycleThread "+e);
            }
            CLog.i(TAG,"BluetoothDutyCycleThread: exiting");
        }
    }

    private void reportTag(final String macAddr){
        // The check and the add happen under one lock, so two threads that see the same address
        // cannot both post it.
        synchronized (matchedAddresses) {
            if (matchedAddresses.contains(macAddr))
                return;
            matchedAddresses.add(macAddr);
        }
        handler.post(() -> TagScanner.this.deliverTag(macAddr));
    }

    @SuppressLint("MissingPermission")
    private void startStopScan(boolean start){
        CLog.v(TAG,"startStopScan: start="+start);
        CmtBluetoothAdapter a = null;
        CmtBluetoothManager m = CmtBluetoothProvider.getCmtBluetoothManager(context, CmtBluetoothType.REAL);
        if (m != null) {
            a = m.getAdapter();
        }
        // Any guard failure returns without touching scanResponseHandler. A stop that meets a
        // missing adapter or permission therefore leaves the old handler set.
        if (a==null){
            CLog.w(TAG,"startStopScan: null adapter");
            return;
        }
        if  (!CmtBluetoothProvider.hasBluetoothConnectPermission(context)){
            CLog.w(TAG,"startStopScan: missing BLUETOOTH_CONNECT permission");
            return;
        }
        if  (!CmtBluetoothProvider.hasBluetoothScanPermission(context)){
            CLog.w(TAG,"startStopScan: missing BLUETOOTH_SCAN permission");
            return;
        }
        if (start) {
            // A new handler per start rereads isServiceBeaconEnabled, so a change to that setting
            // applies from the next scan cycle.
            scanResponseHandler = new ScanResponseHandler(uuids, TagUtils.isServiceBeaconEnabled(context),
                    matchedAddresses, handler, callback);
            a.startLeScan(scanResponseHandler);
            CLog.v(TAG,"startStopScan: started");
        }
        else{
            // A stop with no active handler only logs a warning, as happens when no scan was ever
            // started.
            if (scanResponseHandler != null) {
                a.stopLeScan(scanResponseHandler);
                scanResponseHandler=null;
                CLog.v(TAG,"startStopScan: stopped");
            } else {
                CLog.w(TAG, "Cannot stop scanning when mScanResponseHandler is null");
            }
        }
    }

    private void reportConnectedTag(){
        // The connected tag goes through the same dedup set, so a tag that is both connected and
        // advertising is delivered once.
        String mac=tagStatusManager.getConnectedTagMacAddress();
        if (mac != null){
            CLog.i(TAG,"Connected to "+mac);
            reportTag(mac);
        }else{
            CLog.d(TAG,"Not connected");
        }
    }

    private void deliverTag(String macAddr){
        callback.handleTag(macAddr);
    }

    /**
     * Matches each advertisement against three rules in order and stops at the first one that
     * succeeds.
     */
    private static class ScanResponseHandler implements CmtBluetoothAdapter.LeScanCallback {
        private final List<byte[]> uuids;
        private final boolean serviceBeaconEnabled;
        private final Set<String> seenAddresses;
        private final Handler handler;
        private final TagScannerCallback callback;

        public ScanResponseHandler(List<byte[]> uuids, boolean serviceBeaconEnabled,
                                   Set<String> seenAddresses, Handler handler, TagScannerCallback callback) {
            this.uuids = uuids;
            this.serviceBeaconEnabled = serviceBeaconEnabled;
            this.seenAddresses = seenAddresses;
            this.handler = handler;
            this.callback = callback;
        }

        @Override
        public void onLeScan(@NonNull CmtBluetoothDevice device, int rssi, byte[] scanRecord) {
            // Lowercased so the same device gives the same key in seenAddresses.
            String mac=device.getAddress().toLowerCase(Locale.US);
            String rec=StringUtils.getHex(scanRecord,":");
            CLog.v(TAG, "checking "+rec);
            boolean isServiceBeacon = false;

            boolean found = false;
            // UUID bytes are read from indices 9 through 24, so a record needs at least 25 bytes.
            // Null or shorter records skip both UUID checks.
            boolean hasUuidBytes = scanRecord != null && scanRecord.length >= 9 + 16;

            for (byte[] uuid : uuids) {
                if (!hasUuidBytes) {
                    break;
                }
                found = true;
                // Compares the 16 bytes at offset 9 one by one. Any mismatch clears found and
                // moves on to the next UUID.
                for (int x = 0; x < 16; x++){
                    if (scanRecord[9 + x] != uuid[x]){
                        found = false;
                        break;
                    }
                }

                if (found) {
                    break;
                }
            }

            if (!found && hasUuidBytes){
                // generic UUID match that ignores bytes 1 and 2
                found=true;
                for (int idx=0; idx<16; idx++){
                    byte expected=TagConstants.DRIVEWELL_GENERIC_UUID[idx];
                    byte actual=scanRecord[9+idx];
                    if (actual!=expected){
                        found=false;
                        break;
                    }
                    else if (idx==0) {
                        // Jumping to 2 lets the loop increment land on 3. For example, a record
                        // that differs from the generic UUID only at record indices 10 and 11
                        // still matches.
                        idx=2;
                    }
                }
            }

            if (!found && serviceBeaconEnabled){
                Locale locale=Locale.US;
                // rec is the colon-separated hex form of the record. It matches if it starts with
                // either fixed prefix followed directly by the device address in upper case.
                boolean onStr=rec.startsWith("02:01:06:03:02:0D:B1:0F:16:0D:B1:33:3E:15:DD:"+mac.toUpperCase(locale));
                boolean offStr=rec.startsWith("02:01:06:03:02:0F:B1:0F:16:0F:B1:33:3E:15:DD:"+mac.toUpperCase(locale));
                if (onStr || offStr) {
                    found = true;
                    isServiceBeacon = true;
                }
            }

            if (found){
                // This is the scanner's shared set, so a tag already reported as connected is not
                // delivered again from a scan.
                synchronized (seenAddresses) {
                    if (seenAddresses.contains(mac)) {
                        // already reported this.
                        return;
                    }
                    seenAddresses.add(mac);
                }
                CLog.i(TAG,"MATCH! "+mac+" isServiceBeacon="+isServiceBeacon);
                // Posted to the main-looper handler, so handleTag runs on the main thread rather
                // than on the thread that delivers scan results.
                handler.post(() -> ScanResponseHandler.this.deliverTag(mac));
            }
        }

        private void deliverTag(String macAddr) {
            callback.handleTag(macAddr);
        }
    }
}
