/*
 * Runs one tag-to-vehicle linking session on the main thread. It scans for Bluetooth LE
 * advertisements, picks a tag either by signal strength or by a target address, asks the backend
 * whether that tag can be linked, and then either confirms the tag directly or connects over GATT
 * to read a challenge and push server-signed instructions. ScanMatcher turns each advertisement
 * into a ScannedTag, TagLeScanCallback passes matches to onTagFound, and evaluateScannedTags
 * chooses one and hands it to verifyTagLinkState. The caller drives the remaining steps:
 * beginLinkingTag or linkCompanionTag, then the listener's confirm callback, an optional
 * indicateLinkingTag, then confirmLinkingTag, and finally finishLinkingTag, which is the only step
 * that clears the session. Blocking tag I/O runs on a single worker thread, and every result is
 * posted back to the main handler, where all session fields are read and written.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.bluetooth.CmtBluetoothDevice;
import com.talvario.sdk.bluetooth.CmtBluetoothDeviceImpl;
import com.talvario.sdk.bluetooth.CmtBluetoothGatt;
import com.talvario.sdk.bluetooth.CmtBluetoothGattCallback;
import com.talvario.sdk.companion.CompanionDeviceUtility;
import com.talvario.sdk.companion.CompanionTagManager;
import com.talvario.sdk.internal.types.SetVehicleTagRequest;
import com.talvario.sdk.internal.types.SetVehicleTagResponse;
import com.talvario.sdk.internal.types.TagReasonForLinking;
import com.talvario.sdk.internal.types.TagReasonForRejection;
import com.talvario.sdk.internal.types.TagScanMetaData;
import com.talvario.sdk.types.AppServerResponseException;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.TagException;
import com.talvario.sdk.types.TagsLinkStateRequest;
import com.talvario.sdk.types.TagsLinkStateResponse;
import com.talvario.sdk.types.Vehicle;
import com.talvario.sdk.types.VehicleTagLinkingError;
import com.talvario.sdk.types.VehicleTagLinkingListener;
import com.talvario.sdk.types.Vehicles;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.StringUtils;
import com.talvario.sdk.util.TagUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A new session starts only while delegate is null, so each instance handles one linking session
 * at a time. Per-tag entries in scanTimeouts are not cleared by finishLinkingTag, so they carry
 * over to later sessions of the same instance.
 */
public class VehicleTagLinker {
    private static final String TAG = "VehicleTagLinker";
    /**
     * Extra milliseconds added to the scan timeout when startTagScan first has to disconnect an
     * already connected tag.
     */
    private static final int SCAN_PERIOD_5_SEC = 5000;

    /*
     * Tags found during the current scan. A tag seen again keeps the strongest RSSI
     * observed for it.
     */
    @VisibleForTesting
    static class ScannedTagList {
        /**
         * Kept in insertion order, with at most one entry per MAC, because addOrUpdate merges
         * repeat sightings.
         */
        final List<ScannedTag> tags;

        ScannedTagList() {
            tags = new ArrayList<>();
        }

        /**
         * Uses a case-sensitive equals, so a lookup only hits when the caller's address has the
         * same letter case as the stored MAC, which ScanMatcher lowercases.
         */
        @MainThread
        @Nullable
        private ScannedTag findTag(String mac) {
            for (ScannedTag candidate : tags) {
                if (candidate.mac.equals(mac)) {
                    CLog.v(TAG, "tags already contains " + mac);
                    return candidate;
                }
            }
            return null;
        }

        /**
         * Linear scan that keeps the earlier entry on ties, for example -60 then -60 returns the
         * first. It throws on an empty list, but evaluateScannedTags is only reached after
         * onTagFound has added a tag, so the list is not empty there.
         */
        @MainThread
        ScannedTag strongest() {
            if (tags.isEmpty()) {
                throw new IllegalStateException("Cannot access highest RSSI from list");
            }
            ScannedTag top = tags.get(0);
            for (ScannedTag tag : tags) {
                if (tag.rssi > top.rssi) {
                    top = tag;
                }
            }
            return top;
        }

        /**
         * Only the RSSI of an existing entry changes; its device object stays the first one seen.
         * Example: sightings at -70, -62 and then -75 leave one entry at -62.
         */
        @MainThread
        void addOrUpdate(ScannedTag current) {
            ScannedTag existing = findTag(current.mac);
            if (existing == null) {
                tags.add(current);
            } else if (current.rssi > existing.rssi) {
                existing.rssi = current.rssi;
            }
        }

        @MainThread
        void clear() {
            tags.clear();
        }
    }


    /*
     * Used to match advertising by either the service beacon or the scan record
     */
    @VisibleForTesting
    static class ScanMatcher {

        /**
         * One company UUID per entry of companyIds, in the same order, built once per matcher. The
         * list is empty when companyIds is null, which turns off the manufacturer-data fallback in
         * matchScanRecord.
         */
        final List<byte[]> companionUuids;
        final List<Short> companyIds;
        final boolean serviceBeaconEnabled;
        final TagScanState scanState;

        /**
         * companyIds may be null. The service-beacon path reads it directly, and the scan-record
         * path uses only the derived companionUuids.
         */
        ScanMatcher(List<Short> companyIds, boolean serviceBeaconEnabled, TagScanState scanState) {
            companionUuids = buildCompanionUuids(companyIds);
            this.companyIds = companyIds;
            this.serviceBeaconEnabled = serviceBeaconEnabled;
            this.scanState = scanState;
        }

        /**
         * Converts each company id through TagUtils.getCompanyUuid and logs every id with its UUID
         * in hex on one line, with ": " before the first pair and ", " before the rest.
         */
        private List<byte[]> buildCompanionUuids(List<Short> companyIds) {
            List<byte[]> uuids = new ArrayList<>();

            StringBuilder sb = new StringBuilder();
            if (companyIds != null) {
                for (Short id : companyIds) {
                    byte[] bytes = TagUtils.getCompanyUuid(id);
                    uuids.add(bytes);
                    if (sb.length() > 0) {
                        sb.append(", tag_company_id=").append(id).append(" uuid=").append(StringUtils.getHex(bytes));
                    } else {
                        sb.append(": tag_company_id=").append(id).append(" uuid=").append(StringUtils.getHex(bytes));
                    }
                }
            }
            CLog.i(TAG, "startScanning" + sb);
            return uuids;
        }

        /**
         * Matches on the hex text of the record rather than on bytes. Both accepted prefixes end
         * with the advertising device's own uppercased MAC, so a beacon only matches when it
         * carries the address of the device that sent it. Of the two fixed prefixes, the second
         * marks the tag as newInactive.
         */
        @Nullable
        ScannedTag matchServiceBeacon(final CmtBluetoothDevice device,
                                      final int rssi,
                                      final byte[] scanRecord,
                                      boolean isCompanionDevice,
                                      TagScanMetaData tagScanMetaData) {
            String scanRecordString = StringUtils.getHex(scanRecord, ":");
            String deviceMacAddress = addressOf(device).toUpperCase(Locale.US);
            boolean isActivateServiceBeaconInScanRecord = scanRecordString.startsWith("02:01:06:03:02:0D:B1:" +
                    "0F:16:0D:B1:33:3E:15:DD:" + deviceMacAddress);
            boolean isInactiveServiceBeaconInScanRecord = scanRecordString.startsWith("02:01:06:03:02:0F:B1:" +
                    "0F:16:0F:B1:33:3E:15:DD:" + deviceMacAddress);
            boolean matchFound = false;
            if (isActivateServiceBeaconInScanRecord || isInactiveServiceBeaconInScanRecord) {
                // found a match, check the company_id if we have a list
                short companyID = TagUtils.getCompanyIdFromBeacon(scanRecord);
                if (companyID == 0) {
                    // company id 0 means a generic tag
                    CLog.v(TAG, "Found Generic DriveWell tag with Service Beacon");
                    tagScanMetaData.markDrivewellGenericTag();
                    tagScanMetaData.markMatchesServiceBeacon();
                    matchFound = true;
                } else if (companyIds != null) {
                    for (short id : companyIds) {
                        //match found, any company_id supplied will do the job
                        if (companyID == id) {
                            CLog.v(TAG, "Found company_id " + id + " match with Service Beacon ");
                            tagScanMetaData.markMatchesRequiredCompany();
                            tagScanMetaData.markMatchesServiceBeacon();
                            matchFound = true;
                            break;
                        }
                    }
                }
            }
            ScannedTag found = null;
            if (matchFound) {
                // On this path newInactive depends only on which prefix matched; the SVR flag byte
                // used by matchScanRecord is not consulted.
                boolean isNewInactiveUUID = isInactiveServiceBeaconInScanRecord;
                found = new ScannedTag(addressOf(device), isNewInactiveUUID, device, rssi, isCompanionDevice);
            }
            return found;
        }

        /*
         * Offsets into the raw scan record
         */
        class ScanFilterIndex {
            static final int FIRST_UUID = 9;
            static final int UUID_LENGTH = 16;
        }

        /**
         * Creates fresh meta-data on every call, but TagScanState.addInitial keeps only the first
         * record per MAC. A tag's first classification, including an UNKNOWN_TAG rejection,
         * therefore sticks for the rest of the session.
         */
        @Nullable
        ScannedTag onScan(final CmtBluetoothDevice device,
                          final int rssi,
                          final byte[] scanRecord,
                          boolean isCompanionDevice) {
            ScannedTag tag;

            String mac = addressOf(device);
            TagScanMetaData tagScanMetaData = new TagScanMetaData(mac);

            CLog.v(TAG, "onLeScan sees mac=" + mac + " scanRecord=" +
                    StringUtils.getHex(scanRecord,":"));

            // The environment setting chooses exactly one matching scheme; the scan-record
            // matchers are never tried when service beacons are enabled.
            if (serviceBeaconEnabled) {
                tag = matchServiceBeacon(device, rssi, scanRecord, isCompanionDevice,
                        tagScanMetaData);
            } else {
                tag = matchScanRecord(device, rssi, scanRecord, isCompanionDevice, tagScanMetaData);
            }
            if (tag != null) {
                CLog.i(TAG, "scannedTag=" + tag);
            } else {
                tagScanMetaData.markLinkRejectionCause(
                        TagReasonForRejection.UNKNOWN_TAG);
            }

            scanState.addInitial(tagScanMetaData);

            return tag;
        }

        /**
         * Tries the matchers in a fixed order and stops at the first hit: the inactivate UUID, the
         * generic tag pattern, the SVR pattern, the LINKME UUID, and then each configured company
         * UUID. Whatever matched, newInactive comes from the flag byte that hasSvrFlag reads.
         */
        @Nullable
        ScannedTag matchScanRecord(final CmtBluetoothDevice device,
                                   final int rssi,
                                   final byte[] scanRecord,
                                   boolean isCompanionDevice,
                                   TagScanMetaData tagScanMetaData) {
            // Example: a 24-byte record fails because it needs at least 25 bytes, and null is
            // returned with no meta-data flags set.
            if (scanRecord.length < ScanFilterIndex.FIRST_UUID + ScanFilterIndex.UUID_LENGTH) {
                CLog.v(TAG, "Scan record is too short to hold a UUID");
                return null;
            }
            boolean matchFound = false;
            // Used only as a copy buffer for logging in the company loop. That loop writes 16
            // bytes, so its length must be at least UUID_LENGTH.
            byte[] uuid = new byte[TagConstants.DRIVEWELL_GENERIC_UUID.length];
            boolean inactiveMatch = true;
            // All 16 UUID bytes must equal the inactivate UUID; the first difference ends the
            // loop.
            for (int i = 0; i < ScanFilterIndex.UUID_LENGTH; i++) {
                byte scanByte = scanRecord[i + ScanFilterIndex.FIRST_UUID];
                byte inactivateUuid = TagConstants.INACTIVATE_UUID[i];
                if (scanByte != inactivateUuid) {
                    inactiveMatch = false;
                    break;
                }
            }
            // markTagActivated is recorded whenever the UUID differs from the inactivate UUID,
            // even if none of the later matchers accepts the tag.
            if (!inactiveMatch) {
                tagScanMetaData.markTagActivated();
            } else {
                matchFound = true;
            }

            if (!matchFound) {
                // Generic DriveWell tag advertising
                boolean thropiesMatch = false;
                // Compares UUID bytes 3 through 14, which are 12 bytes at scanRecord[12..23]. The
                // flag becomes true only when every compared byte is equal, because a mismatch
                // resets it and breaks out of the loop.
                for (int i = 3; i < 15; i++) {
                    byte scanByte = scanRecord[i + ScanFilterIndex.FIRST_UUID];
                    byte UUID = TagConstants.DRIVEWELL_GENERIC_UUID[i];
                    if (scanByte != UUID) {
                        thropiesMatch = false;
                        break;
                    }
                    thropiesMatch = true;
                }

                if (thropiesMatch) {
                    // Besides the 12 matching bytes, the first UUID byte at scanRecord[9] must be
                    // one of three fixed values for the generic tag to be accepted.
                    byte majorByteFinalReading = scanRecord[ScanFilterIndex.FIRST_UUID];
                    if (majorByteFinalReading == (byte) 0x34 || majorByteFinalReading == (byte) 0x35 || majorByteFinalReading == (byte) 0x36) {
                        CLog.v(TAG, "Found Generic DriveWell tag");
                        //This is tag Generic.
                        tagScanMetaData.markDrivewellGenericTag();
                        matchFound = true;
                    }
                }
            }
            if (!matchFound) {
                boolean foundSVR = true;
                // Checks the first 15 UUID bytes; the last byte is left to hasSvrFlag. Position 1
                // must equal one fixed value. Every other position may match any of the three SVR
                // tables independently, so bytes taken from different tables still pass.
                for (int i = 0; i < 15; i++) {
                    if (i == 1) {
                        if (scanRecord[i + ScanFilterIndex.FIRST_UUID] != (byte) 0xE3) {
                            foundSVR = false;
                            break;
                        }
                    } else {
                        byte scanByte = scanRecord[i + ScanFilterIndex.FIRST_UUID];

                        if (scanByte != TagConstants.SVR_UUID_ACTIVE[i]
                                && scanByte != TagConstants.SVR_UUID_PARKED[i]
                                && scanByte != TagConstants.SVR_UUID_INACTIVE[i]
                                ) {
                            foundSVR = false;
                            break;
                        }
                    }
                }
                if (foundSVR) {
                    CLog.v(TAG, "Found SVR beacon");
                    tagScanMetaData.markSVRTag();
                    matchFound = true;
                }
            }

            if (!matchFound) {
                boolean foundLinkMe = true;

                // LINKME needs an exact match of all 16 UUID bytes.
                for (int i = 0; i < ScanFilterIndex.UUID_LENGTH; i++) {
                    byte scanByte = scanRecord[i + ScanFilterIndex.FIRST_UUID];
                    byte UUID = TagConstants.LINKME_UUID[i];
                    if (scanByte != UUID) {
                        foundLinkMe = false;
                        break;
                    }
                }
                if (foundLinkMe) {
                    CLog.v(TAG, "Found LINKME beacon");
                    tagScanMetaData.markLinkMeBeacon();
                    matchFound = true;
                }
            }

            // no exact beacon match found, now try for mfg_data match
            if (!matchFound && !companionUuids.isEmpty()) {
                CLog.v(TAG, "uuids size=" + companionUuids.size());

                for (int i = 0; i < companionUuids.size() && !matchFound; i++) {
                    byte[] companyUuid = companionUuids.get(i);
                    // scanUuid is the same array as uuid, so each pass overwrites the bytes logged
                    // on the previous pass.
                    byte[] scanUuid = uuid; // an array of the right length

                    // In mock mode a scan record may be too short to hold a UUID; stop testing then.
                    if (TagUtils.isMockMode() && scanRecord.length < ScanFilterIndex.FIRST_UUID + ScanFilterIndex.UUID_LENGTH) {
                        CLog.v(TAG, "Test for company ID match: the scan record is too short");
                        break;
                    }

                    // copy the scanned UUID for logging
                    for (int j = 0; j < ScanFilterIndex.UUID_LENGTH; j++) {
                        scanUuid[j] = scanRecord[j + ScanFilterIndex.FIRST_UUID];
                    }

                    // Byte-wise comparison of all 16 UUID bytes against one company UUID; the
                    // first matching company ends the loop.
                    boolean match = true;
                    for (int j = 0; j < ScanFilterIndex.UUID_LENGTH; j++) {
                        if (scanRecord[j + ScanFilterIndex.FIRST_UUID] != companyUuid[j]) {
                            match = false;
                            break;
                        }
                    }

                    CLog.v(TAG, "testing companyUuid=" + StringUtils.getHex(companyUuid) +
                            " scanUuid=" + StringUtils.getHex(scanUuid) + " match="+match);

                    if (match) {
                        // match found, any company_id supplied will do the job
                        CLog.v(TAG, "Found company_id match");
                        tagScanMetaData.markMatchesRequiredCompany();
                        matchFound = true;
                        break;
                    }
                }
            }

            ScannedTag found = null;
            if (matchFound) {
                // Applies to every kind of match, so even an inactivate-UUID match counts as
                // newInactive only if the flag byte is set.
                boolean isNewInactiveUUID = hasSvrFlag(scanRecord);
                found = new ScannedTag(addressOf(device), isNewInactiveUUID, device, rssi, isCompanionDevice);
            }
            return found;
        }

        /**
         * Reads scanRecord[24], the last UUID byte at 9 + 16 - 1, and reports whether it equals
         * one fixed value.
         */
        private boolean hasSvrFlag(final byte[] scanRecord) {
            boolean isNewInactiveUUID;
            // last byte of the UUID
            byte svr = scanRecord[ScanFilterIndex.FIRST_UUID + ScanFilterIndex.UUID_LENGTH - 1];
            isNewInactiveUUID = (svr == (byte) 0x96);

            return isNewInactiveUUID;
        }

        /**
         * Lowercases the address, so every ScannedTag MAC, scan-state key, timeout key and server
         * request uses the lowercase form.
         */
        private String addressOf(final CmtBluetoothDevice device) {
            return device.getAddress().toLowerCase(Locale.US);
        }
    }


    /**
     * Builds one ScanMatcher per scan session and forwards each match to onTagFound. Matches from
     * live scanning always have isCompanionDevice false. onTagFound throws unless it is called on
     * the main thread.
     */
    @VisibleForTesting
    static class TagLeScanCallback implements CmtBluetoothAdapter.LeScanCallback {

        final ScanMatcher matcher;
        final VehicleTagLinker linker;

        TagLeScanCallback(List<Short> companyIds, boolean serviceBeaconEnabled, TagScanState scanState, VehicleTagLinker linker) {
            matcher = new ScanMatcher(companyIds, serviceBeaconEnabled, scanState);
            this.linker = linker;
        }

        @MainThread
        @Override
        public void onLeScan(final CmtBluetoothDevice device, final int rssi, final byte[] scanRecord) {
            ScannedTag tag = matcher.onScan(device, rssi, scanRecord, false);
            if (tag != null) {
                linker.onTagFound(tag);
            }
        }
    }

    /*
     * A tag found while scanning
     */
    @VisibleForTesting
    static class ScannedTag {

        /**
         * Lowercase address; it identifies the tag in the scan list, the timeouts, the scan state
         * and every server request.
         */
        final String mac;
        /**
         * Decides the rest of the flow. When true, the tag is connected over GATT and a challenge
         * is read before linking; when false, the tag is linked without a connection.
         */
        final boolean newInactive;
        CmtBluetoothDevice device;
        /**
         * Best RSSI seen for this tag in the current scan, raised by ScannedTagList.addOrUpdate.
         */
        int rssi;

        /**
         * Null until verifyTagLinkState copies the server's capability flags. handleServices and
         * indicateLinkingTag both refuse to proceed while it is null.
         */
        @Nullable
        Boolean canBlink;

        @Nullable
        Boolean canBeep;
        /**
         * True only for tags passed in through linkCompanionTag. notifyLinkingConfirm then
         * confirms automatically, and notifyLinkingComplete also reports the association.
         */
        final boolean isCompanionDevice;


        ScannedTag(final String mac,
                   final boolean isNewInactiveUUID,
                   CmtBluetoothDevice device,
                   int rssi,
                   boolean isCompanionDevice) {
            this.mac = mac;
            this.newInactive = isNewInactiveUUID;
            this.device = device;
            this.rssi = rssi;
            this.isCompanionDevice = isCompanionDevice;
        }

        @Override
        public String toString() {
            return "ScannedTag{" +
                    "mac='" + mac + '\'' +
                    ", isNewInactiveUUID=" + newInactive +
                    ", device=" + device +
                    ", rssi=" + rssi +
                    ", isCompanionDevice=" + isCompanionDevice +
                    '}';
        }

    }

    /*
     * sends blink and beep commands to the tag
     */
    private static class BlinkBeepTask implements Runnable {
        /**
         * Built on the main thread and run on the executor, so all its fields are captured before
         * the blocking writes begin.
         */
        final boolean blink, beep;
        final TagSynchronousAccess tag;
        final BluetoothGattCharacteristic tagCommand;
        final VehicleTagLinker linker;

        @MainThread
        BlinkBeepTask(final boolean blink, final boolean beep, final TagSynchronousAccess tag, final BluetoothGattCharacteristic tagCommand, final VehicleTagLinker manager) {
            this.blink = blink;
            this.beep = beep;
            this.tag = tag;
            this.tagCommand = tagCommand;
            linker = manager;
        }

        /**
         * Writes the blink command and then the beep command, reusing one 2-byte buffer. A failed
         * blink write posts a failure and returns, so no beep is attempted. Successful writes are
         * only logged and produce no listener callback.
         */
        @WorkerThread
        @Override
        public void run() {
            byte[] data = new byte[2];

            if (blink) {
                data[0] = (byte) 19;
                data[1] = (byte) 1;
                if (tag.write(tagCommand, data, TagSynchronousAccess.WriteMode.Authenticated)) {
                    CLog.i(TAG, "Sent blink command bytes: " + StringUtils.getHex(data));
                } else {
                    // Failures are posted to the main handler because notifyLinkingFailed throws
                    // off the main thread.
                    linker.handler.post(this::onBlinkFailed);
                    return;
                }
            }

            if (beep) {
                data[0] = (byte) 20;
                data[1] = (byte) 0;
                if (tag.write(tagCommand, data, TagSynchronousAccess.WriteMode.Authenticated)) {
                    CLog.i(TAG, "Sent beep command bytes: " + StringUtils.getHex(data));
                } else {
                    linker.handler.post(this::onBeepFailed);
                }
            }
        }

        private void onBlinkFailed() {
            linker.notifyLinkingFailed(VehicleTagLinkingError.ERROR_WRITE_TO_TAG_FAILED);
        }

        private void onBeepFailed() {
            linker.notifyLinkingFailed(VehicleTagLinkingError.ERROR_WRITE_TO_TAG_FAILED);
        }
    }


    /*
     * reads the challenge from the tag off the main thread, then links the vehicle to the tag
     */
    private static class ChallengeTask implements Runnable {

        /**
         * Holds copies of the vehicle id and MAC taken when confirmLinkingTag ran, so later
         * changes to the linker's pending fields do not affect this request.
         */
        final long vehicleId;
        final String mac;
        final TagAuthorizer authorizer;
        final VehicleTagLinker linker;

        @MainThread
        ChallengeTask(long vehicleId, String mac, TagAuthorizer authorizer, final VehicleTagLinker manager) {
            this.vehicleId = vehicleId;
            this.mac = mac;
            this.authorizer = authorizer;
            this.linker = manager;
        }

        @WorkerThread
        @Override
        public void run() {
            CLog.i(TAG, "In readChallengeAndSetVehicleTag...");

            byte[] challenge;
            try {
                // Blocking read on the worker thread. A null result is turned into an exception so
                // it takes the same failure path as a thrown error.
                challenge = authorizer.readChallenge();
                if (challenge == null) {
                    throw new IllegalStateException("Failed to read challenge");
                }
            } catch (Exception e) {
                CLog.e(TAG, "ReadChallengeAndSetVehicleTag", e);
                linker.handler.post(this::onChallengeFailed);
                return;
            }

            CLog.i(TAG, "Got challenge from " + mac);
            // NO_WRAP keeps the encoded challenge on one line, with no line breaks added to the
            // request.
            String asBase64 = Base64.encodeToString(challenge, Base64.NO_WRAP);
            linker.handler.post(() -> onChallengeRead(asBase64));
            CLog.v(TAG, "Posted linkVehicleToTag to main handler");
        }

        private void onChallengeFailed() {
            // Records the rejection reason before notifying, so the scan-state log shows why the
            // tag failed.
            linker.scanState.markRejected(TagReasonForRejection.ERROR_RECEIVING_CHALLENGE_FROM_TAG, mac);
            linker.notifyLinkingFailed(VehicleTagLinkingError.ERROR_READ_FROM_TAG_FAILED);
        }

        private void onChallengeRead(String encodedData) {
            // Passes authorize=true, so after the server call linkVehicleToTag writes the returned
            // instructions to the tag and then checks authorization.
            linker.linkVehicleToTag(true, new SetVehicleTagRequest(vehicleId, mac, encodedData));
        }
    }

    /*
     * manages connection to the selected tag
     */
    private static class TagGattCallback extends CmtBluetoothGattCallback {
        /**
         * Bridges GATT events to the linker. Read and write results go straight to the synchronous
         * accessor, while connection and discovery events are posted to the main handler.
         */
        final ScannedTag tag;
        final VehicleTagLinker linker;
        final TagSynchronousAccess tagController;
        final Handler handler;

        @MainThread
        public TagGattCallback(final ScannedTag tag, final VehicleTagLinker linker, final TagSynchronousAccess tagController, final Handler handler) {
            this.tag = tag;
            this.linker = linker;
            this.tagController = tagController;
            this.handler = handler;
        }

        /**
         * Forwarded on the GATT callback thread rather than through the handler, so a
         * worker-thread read in TagSynchronousAccess gets its result without depending on the main
         * thread.
         */
        @WorkerThread
        @Override
        public void onCharacteristicRead(@NonNull CmtBluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            tagController.readNotify(characteristic, status);
        }

        @WorkerThread
        @Override
        public void onCharacteristicWrite(@NonNull CmtBluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            tagController.writeNotify(characteristic, status);
        }

        @WorkerThread
        @Override
        public void onConnectionStateChange(@NonNull CmtBluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Posted because the handling code touches linker state, which is only read and
            // written on the main thread.
            handler.post(() -> handleConnectionState(newState, gatt));
        }

        @WorkerThread
        @Override
        public void onServicesDiscovered(@NonNull CmtBluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            handler.post(() -> handleServices(gatt));
        }

        /**
         * A connected state starts service discovery. A disconnect is only logged and produces no
         * failure callback.
         */
        private static void handleConnectionState(int newState, CmtBluetoothGatt gatt) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                CLog.i(TAG, "Connected. Discovering services...");
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                CLog.i(TAG, "Received GATT Disconnect for tag: " + gatt.getDevice().getAddress());
            }
        }

        private void handleServices(CmtBluetoothGatt gatt) {
            // Looks up the tag's fixed service UUID. Discovery results are rejected when the
            // service is absent, the session's accessor is gone, or the capability flags were
            // never set by verifyTagLinkState.
            BluetoothGattService service = gatt.getService(UUID.fromString("333e15dd-3535-4076-9f89-25d62271ad95"));
            if (service == null || linker.tagAccess == null || tag.canBeep == null || tag.canBlink == null) {
                CLog.e(TAG, "Cannot find tag service or invalid state");
                linker.scanState.markRejected(TagReasonForRejection.CANNOT_FIND_TAG_SERVICES, tag.mac);
                linker.notifyLinkingFailed(VehicleTagLinkingError.ERROR_READ_FROM_TAG_FAILED);
                return;
            }

            // Stores the command characteristic on the linker; indicateLinkingTag and the
            // authorize path of linkVehicleToTag both need it.
            linker.commandCharacteristic = service.getCharacteristic(UUID.fromString("EE7D7E1D-BDFC-4C66-8585-08CDD327BD1C"));
            BluetoothGattCharacteristic challenge = service.getCharacteristic(UUID.fromString("9736cbd5-3f0c-476b-8a39-ed0c72885bce"));
            // The authorizer gets the address as the GATT device reports it, not the lowercased
            // MAC. It is the object that confirmLinkingTag and checkAuthorizeComplete later depend
            // on.
            linker.tagAuthorizer = new TagAuthorizer(linker.context, gatt.getDevice().getAddress(), challenge, linker.tagAccess);

            CLog.i(TAG, "Finished service discovery");
            // ready for interaction
            linker.notifyLinkingConfirm(tag.canBeep, tag.canBlink);
        }
    }

    /**
     * Posted by startTagScan so that the scan still ends when no tag gets selected. A null
     * scanTimeout means stopTagScan has already run, and the task then does nothing.
     */
    @MainThread
    private class ScanTimeoutTask implements Runnable {
        @Override
        @MainThread
        public void run() {
            ensureMainThread();
            if (scanTimeout == null) {
                CLog.e(TAG, "Scan has already been stopped");
                return;
            }
            stopTagScan();
            failWithTagNotFound();
        }
    }

    private final Context context;
    private final SharedPreferences prefs;
    private final Configuration configuration;
    private final TagEnv tagEnv;
    private final VehicleDb vehicleDb;
    private final TagController tagController;
    private final BtScanBootstrapper bootstrapper;
    private final CompanionDeviceUtility companionDeviceUtility;
    private final CompanionTagManager companionTagManager;
    /**
     * Tags seen in the current scan; cleared on every scan start and stop and by finishLinkingTag.
     */
    private final ScannedTagList scannedTags = new ScannedTagList();
    /**
     * Set true when confirmation is offered, and reset by confirmLinkingTag, by a failure
     * notification and by a new session. If it is still true at finishLinkingTag, the offered tag
     * is put on a scan timeout.
     */
    private boolean linkConfirmed = false;
    /**
     * Lowercase MAC mapped to the Clock time in milliseconds until which scan results from that
     * tag are ignored.
     */
    private final Map<String, Long> scanTimeouts = new HashMap<>();
    /**
     * Why-selected and why-rejected records for each tag, kept for logging and cleared by
     * finishLinkingTag.
     */
    private final TagScanState scanState = new TagScanState();

    /**
     * Non-null only while a scan is running and its timeout is pending.
     */
    @Nullable
    private ScanTimeoutTask scanTimeout;
    /**
     * Clock time when the current scan began, the base for the elapsed seconds in
     * evaluateScannedTags.
     */
    private long scanStartTime;
    @Nullable
    private TagLeScanCallback scanCallback;
    /**
     * Created during GATT service discovery and used for the challenge read and for authorization.
     */
    @Nullable
    private TagAuthorizer tagAuthorizer;
    /**
     * The listener for the active session. Non-null means a session is in progress and further
     * begin calls are ignored.
     */
    @Nullable
    private VehicleTagLinkingListener delegate;
    /**
     * The vehicle's tag MAC when the session began. linkVehicleToTag uses it to relink the vehicle
     * if authorizing the new tag fails.
     */
    @Nullable
    private String vehicleTagMac;
    /**
     * The tag chosen for linking. Callbacks use its being null as the sign that finishLinkingTag
     * has already ended the session.
     */
    @Nullable
    private ScannedTag pendingScannedTag;
    @Nullable
    private Long pendingVehicleId;
    // connection stuff
    @Nullable
    private CmtBluetoothGatt bluetoothGatt;
    /**
     * Created per connection attempt. It is null for tags linked without a GATT connection, which
     * makes indicateLinkingTag and the authorize path give up.
     */
    @Nullable
    private TagSynchronousAccess tagAccess;
    @Nullable
    private BluetoothGattCharacteristic commandCharacteristic;
    @Nullable
    private TagGattCallback gattCallback;

    /**
     * Runs the blocking tag reads and writes off the main thread.
     */
    private final ExecutorService executor;

    /**
     * When set, only a tag with exactly this address is accepted, whatever its RSSI; when null,
     * the strongest tag above the RSSI limit is chosen.
     */
    @Nullable
    private String targetTagAddress;
    /**
     * Main-looper handler that every worker-thread and GATT result is posted to.
     */
    private final Handler handler;

    @MainThread
    public VehicleTagLinker(Context context) {
        this(context,
                Sp.get(context),
                AppConfiguration.getConfiguration(context),
                new TagEnvImpl(context),
                VehicleDb.get(context),
                TagController.get(context),
                BtScanBootstrapper.get(),
                new Handler(Looper.getMainLooper()),
                Executors.newFixedThreadPool(1),
                CompanionDeviceUtility.get(context),
                CompanionTagManager.get(context));
    }

    @MainThread
    @VisibleForTesting
    protected VehicleTagLinker(Context context,
                               SharedPreferences prefs,
                               Configuration configuration,
                               TagEnv tagEnv,
                               VehicleDb vehicleDb,
                               TagController bleController,
                               BtScanBootstrapper bootstrapper,
                               Handler handler,
                               ExecutorService executor,
                               CompanionDeviceUtility companionDeviceUtility,
                               CompanionTagManager companionTagManager) {
        // Throws IllegalStateException when constructed off the main thread, like every other
        // public entry point.
        ensureMainThread();

        this.context = context;
        this.handler = handler;
        this.configuration = configuration;
        this.tagEnv = tagEnv;
        this.vehicleDb = vehicleDb;
        this.prefs = prefs;
        this.tagController = bleController;
        this.bootstrapper = bootstrapper;
        this.executor = executor;
        this.companionDeviceUtility = companionDeviceUtility;
        this.companionTagManager = companionTagManager;
    }

    @MainThread
    public void beginLinkingTag(VehicleTagLinkingListener delegate, Long shortVehicleId) {
        beginLinkingTag(delegate, shortVehicleId, null);
    }

    @MainThread
    public void beginLinkingTag(VehicleTagLinkingListener delegate, Long shortVehicleId, @Nullable String macAddressFromDisconnection) {
        ensureMainThread();
        // Throws IllegalArgumentException when the id is unknown, before any session state is
        // touched.
        Vehicle shortVehicle = vehicleDb.getVehicle(shortVehicleId);
        if (shortVehicle == null) {
            throw new IllegalArgumentException("No vehicle exists with the shortVehicleId " + shortVehicleId);
        }
        beginLinkingTag(delegate, shortVehicle, macAddressFromDisconnection);
    }

    @MainThread
    public void beginLinkingTag(VehicleTagLinkingListener delegate, Vehicle vehicle) {
        beginLinkingTag(delegate, vehicle, vehicle.tagMacAddress);
    }

    @MainThread
    public void beginLinkingTag(VehicleTagLinkingListener delegate, Vehicle vehicle, @Nullable String macAddressFromDisconnection) {
        ensureMainThread();

        if (delegate == null) {
            throw new IllegalArgumentException("delegate must not be null");
        }

        Long shortVehicleId = vehicle.shortVehicleId;

        if (shortVehicleId == null) {
            throw new IllegalArgumentException("shortVehicleId must not be null");
        }

        CLog.i(TAG, "Starting beginLinkingTag for shortVehicleId: " + shortVehicleId);

        if (this.delegate != null) {
            CLog.w(TAG, "beginLinkingTag: delegate is not null");
            return;
        }

        this.delegate = delegate;
        pendingVehicleId = shortVehicleId;
        targetTagAddress = macAddressFromDisconnection;
        // Saved so that a failed authorization can relink the vehicle to the tag it had before.
        vehicleTagMac = vehicle.tagMacAddress;
        linkConfirmed = false;

        // Paired with bootstrapper.finishLinkingTag in finishLinkingTag, which ends the session.
        bootstrapper.beginLinkingTag();
        startTagScan();
    }

    @MainThread
    public void linkCompanionTag(@NonNull VehicleTagLinkingListener delegate, long shortVehicleId, @NonNull ScanResult device) {
        ensureMainThread();

        if (!companionTagManager.getStatus().isFeatureSupported()) {
            throw new IllegalStateException("Companion Device feature is not supported on this device");
        }

        if (this.delegate != null) {
            CLog.w(TAG, "beginLinkingTag: delegate is not null");
            return;
        }

        this.delegate = delegate;
        pendingVehicleId = shortVehicleId;
        // The target is the platform's raw address string, recorded here for logging and for
        // failWithTagNotFound.
        targetTagAddress = device.getDevice().getAddress();
        CLog.i(TAG, "linkCompanionTag with vehicle=" + shortVehicleId + ", tag=" + targetTagAddress);
        ScanMatcher matcher = new ScanMatcher(configuration.getTagCompanyIds(),
                tagEnv.isServiceBeaconEnabled(),
                scanState);
        ScannedTag tag = matcher.onScan(
                new CmtBluetoothDeviceImpl(device.getDevice()),
                device.getRssi(),
                device.getScanRecord().getBytes(),
                true);
        if (tag != null) {
            pendingScannedTag = tag;
            verifyTagLinkState(tag);
        } else {
            notifyLinkingFailed(VehicleTagLinkingError.ERROR_INCOMPATIBLE_DEVICE);
        }
    }

    /**
     * Reads the configured number of seconds. Zero disables the timeout, and the method returns
     * whether an entry was written.
     */
    private boolean recordScanTimeout(String macAddress) {
        // have we got a positive scan timeout config value?
        int delaySeconds = Sp.getPreferenceAsPositiveInteger(prefs, 0, "tag_activation_negative_indication_timeout_seconds", "0");

        if (delaySeconds > 0) {
            // Example: 30 seconds gives 30000 ms, so the tag is skipped until Clock.now() + 30000.
            // A second call for the same MAC replaces the earlier deadline.
            long delayMillis = delaySeconds * 1000;
            //record timeout
            long timeoutMillis = Clock.now() + delayMillis;
            CLog.i(TAG, String.format(Locale.US, "Scan timing out %s until %d", macAddress, timeoutMillis));
            scanTimeouts.put(macAddress, timeoutMillis);
            return true;
        } else {
            CLog.v(TAG, String.format("Not scan timing out tag %s - config is set to 0", macAddress));
            return false;
        }
    }

    /**
     * Must be called to end every session, whether it succeeded or failed, because failures leave
     * state in place. Scanning stops first so that no more onTagFound calls arrive, then the GATT
     * link is closed, the confirmed-but-unfinished tag is timed out, and every session field is
     * cleared.
     */
    @MainThread
    public void finishLinkingTag() {
        ensureMainThread();
        CLog.i(TAG, String.format("Received finishLinkingTag. Linking state: bluetoothGatt=%s, pendingVehicleId=%s, pendingScannedTag=%s", bluetoothGatt, pendingVehicleId, pendingScannedTag));
        stopTagScan();

        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            CLog.i(TAG, "finishLinkingTag: closed GATT");
        }

        // Still true only if the confirm callback was reached but neither confirmLinkingTag nor a
        // failure followed. Example: the user was shown a tag and cancelled, so that tag is
        // ignored by the next scan for the configured number of seconds.
        if (linkConfirmed) {
            ScannedTag tag = pendingScannedTag;
            if (tag != null) {
                // the tag was confirmed, so time it out before scanning for another tag
                recordScanTimeout(tag.mac);
            }
        }

        // Clearing the pending tag and vehicle makes late server and GATT callbacks see a finished
        // session and skip their listener calls.
        tagAuthorizer = null;
        commandCharacteristic = null;
        delegate = null;
        scanStartTime = 0;
        scannedTags.clear();
        pendingScannedTag = null;
        pendingVehicleId = null;
        tagAccess = null;
        gattCallback = null;
        vehicleTagMac = null;
        scanState.clear();
        linkConfirmed = false;

        bootstrapper.finishLinkingTag();
    }

    @MainThread
    public void confirmLinkingTag() {
        ensureMainThread();

        VehicleTagLinkingListener localDelegate = delegate;

        if (localDelegate == null) {
            CLog.e(TAG, "confirmLinkingTag: null delegate");
            return;
        }

        ScannedTag scannedTag = pendingScannedTag;
        if (scannedTag == null) {
            CLog.e(TAG, "confirmLinkingTag: null PendingScannedTag");
            return;
        }

        Long shortVehicleId = pendingVehicleId;
        if (shortVehicleId == null) {
            CLog.e(TAG, "confirmLinkingTag: null PendingVehicleId");
            return;
        }

        // Reset linkConfirmed.
        linkConfirmed = false;

        // An inactive tag needs its challenge read on the worker thread, using the authorizer from
        // service discovery, before the server call. An active tag is linked at once with a null
        // challenge and no tag writes.
        boolean isInactive = pendingScannedTag.newInactive;
        if (isInactive) {
            TagAuthorizer tagAuthorizer = this.tagAuthorizer;
            if (tagAuthorizer == null) {
                CLog.e(TAG, "confirmLinkingTag: null TagAuthorizer");
                return;
            }
            CLog.i(TAG, String.format("confirmLinkingTag found inactive tag %s", scannedTag));
            executor.execute(new ChallengeTask(shortVehicleId, pendingScannedTag.mac, tagAuthorizer, this));
        } else {
            CLog.i(TAG, String.format("confirmLinkingTag found active tag %s", scannedTag));
            linkVehicleToTag(false, new SetVehicleTagRequest(shortVehicleId, pendingScannedTag.mac, null));
        }
    }

    @MainThread
    public void indicateLinkingTag(boolean blink, boolean beep) {
        ensureMainThread();

        VehicleTagLinkingListener localDelegate = delegate;

        if (localDelegate == null) {
            CLog.e(TAG, "indicateLinkingTag: null delegate");
            return;
        }

        if (tagAccess == null) {
            CLog.e(TAG, "indicateLinkingTag: null synchronous access");
            return;
        }

        if (commandCharacteristic == null) {
            CLog.e(TAG, "indicateLinkingTag: null TagCommandCharacteristic");
            return;
        }

        if (pendingScannedTag == null) {
            CLog.e(TAG, "indicateLinkingTag: null PendingScannedTag");
            return;
        }

        if (pendingScannedTag.canBlink == null) {
            CLog.e(TAG, "indicateLinkingTag: null CanBlink");
            return;
        }

        if (pendingScannedTag.canBeep == null) {
            CLog.e(TAG, "indicateLinkingTag: null CanBeep");
            return;
        }

        CLog.i(TAG, String.format(Locale.US, "Received indicateLinkingTag: Requested: {blink=%s, beep=%s} Available: {blink=%s, beep=%s}",
                blink, beep, pendingScannedTag.canBlink, pendingScannedTag.canBeep));

        // Example: blink=true while the server reported canBlink=false fails with
        // ERROR_UNSUPPORTED_INDICATION_MODE, and nothing is written to the tag.
        if ((blink && !pendingScannedTag.canBlink) || (beep && !pendingScannedTag.canBeep)) {
            notifyLinkingFailed(VehicleTagLinkingError.ERROR_UNSUPPORTED_INDICATION_MODE);
            return;
        }
        executor.execute(new BlinkBeepTask(blink, beep, tagAccess, commandCharacteristic, this));
    }

    @MainThread
    protected void linkVehicleToTag(boolean authorize, SetVehicleTagRequest spec) {
        CLog.v(TAG, "linkVehicleToTag " + spec);
        ensureMainThread();

        // link the previous vehicle back to the old tag if we fail to authorize with the new tag
        SetVehicleTagRequest restoreTagSpec = new SetVehicleTagRequest(spec.shortVehicleId, vehicleTagMac, null);
        CLog.d(TAG, "linkVehicleToTag: created unlink " + restoreTagSpec);

        vehicleDb.linkVehicleToTag(spec, new OnNextObserver<SetVehicleTagResponse>() {
            @MainThread
            @Override
            public void onNext(@NonNull SetVehicleTagResponse r) {
                ensureMainThread();

                // The session ended while the request was in flight. An authorizing link is
                // undone, and no listener callback is sent.
                if ((pendingScannedTag == null) || (pendingVehicleId == null)) {
                    CLog.w(TAG, "Received SetVehicleTagResponse after finishLinkingTag was called");

                    if (authorize) {
                        restorePrevLinkedTag(restoreTagSpec);
                    } else {
                        if ((pendingScannedTag != null) && (pendingVehicleId != null)) {
                            notifyLinkingComplete();
                        }
                    }
                    return;
                }

                if (authorize) {
                    if ((tagAccess == null) || (commandCharacteristic == null)) {
                        CLog.w(TAG, "Received SetVehicleTagResponse after finishLinkingTag was called - new linking");
                        restorePrevLinkedTag(restoreTagSpec);
                        return;
                    }

                    // Copied to locals because finishLinkingTag may clear the fields on the main
                    // thread while the worker is still writing.
                    TagSynchronousAccess trueSynchronousAccess = tagAccess;
                    BluetoothGattCharacteristic command = commandCharacteristic;
                    executor.execute(() -> {
                        try {
                            // Each instruction's Base64 "data" is written in server order. A
                            // failed write, or data that cannot be decoded, throws and takes the
                            // restore path.
                            for (Map<String, String> inst : r.instructions) {
                                byte[] data = Base64.decode(inst.get("data"), Base64.NO_WRAP);
                                if (!trueSynchronousAccess.write(command, data, TagSynchronousAccess.WriteMode.ServerSigned)) {
                                    throw new TagException("Failed to send instruction to tag");
                                }
                            }
                        } catch (Exception e) {
                            CLog.w(TAG, "linkVehicleToTag: " + e);
                            handler.post(() -> restorePrevLinkedTag(restoreTagSpec));
                            return;
                        }
                        // Authorization is checked on the main thread about 1000 ms after the last
                        // instruction was written.
                        handler.postDelayed(() -> checkAuthorize(restoreTagSpec), 1000);
                        CLog.v(TAG, "Posted delayed message for: checkAuthorizeComplete");
                    });
                } else {
                    notifyLinkingComplete();
                }
            }

            private void checkAuthorize(SetVehicleTagRequest restoreTagSpec) {
                checkAuthorizeComplete(restoreTagSpec);
            }

            @MainThread
            @Override
            public void onError(@NonNull Throwable e) {
                ensureMainThread();
                // Network and server errors are turned into listener errors by handleNetworkError;
                // the previous tag is not restored on this path.
                handleNetworkError(e);
            }
        });
    }

    /**
     * Compares loopers, so a call from any thread other than the main thread throws instead of
     * touching session state.
     */
    private void ensureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from Main thread");
        }
    }

    @MainThread
    private void onTagFound(ScannedTag scannedTag) {
        ensureMainThread();
        if (isScanTimingOut(scannedTag.mac)) {
            scanState.markRejected(TagReasonForRejection.LOCAL_TAG_SCAN_TIMEOUT, scannedTag.mac);
            return; // skip this tag
        }
        scannedTags.addOrUpdate(scannedTag);
        evaluateScannedTags();
    }

    @VisibleForTesting
    boolean isScanTimingOut(String macAddress) {
        if (scanTimeouts.containsKey(macAddress)) {
            // get current timeout
            Long timeoutMillis = scanTimeouts.get(macAddress);
            if (Clock.now() > timeoutMillis) {
                // if the timeout has passed, delete the timeout-entry and carry on
                scanTimeouts.remove(macAddress);
            } else {
                // continue timing out
                return true;
            }
        }
        return false;
    }

    @MainThread
    @VisibleForTesting
    boolean startTagScan() {
        CLog.v(TAG, "startTagScan");
        ensureMainThread();

        if (!TagUtils.hasTagBluetoothPermissions(context)) {
            CLog.w(TAG, "startTagScan: Missing BLUETOOTH_SCAN permission");
            return false;
        }

        CmtBluetoothAdapter adapter = tagEnv.getCmtBluetoothAdapter();
        if (adapter == null) {
            CLog.e(TAG, "startTagScan: null adapter");
            return false;
        }

        // Either field being set means a scan is active; both are cleared together in stopTagScan.
        if (scanTimeout != null || scanCallback != null) {
            CLog.w(TAG, "Cannot start scan with existing scan in process");
            return false;
        }

        scannedTags.clear();
        scanStartTime = Clock.now();

        // If a tag is connected, disconnect it and add 5 seconds to the scan timeout
        boolean isConnected = TagController.isConnected();
        if (isConnected) {
            CLog.w(TAG, "Disconnected immediately before scanning for tags");
            tagController.requestDisconnect();
        }

        scanCallback = new TagLeScanCallback(configuration.getTagCompanyIds(), tagEnv.isServiceBeaconEnabled(), scanState, this);
        // Example: a configured 20 seconds gives 20000 ms, or 25000 ms when a connected tag had to
        // be disconnected first.
        long idleTimeout = InternalConfiguration.get(context).getTagActivationScanningTimeoutSec() * 1000L;
        long scanTimeoutMillis = idleTimeout + (isConnected ? SCAN_PERIOD_5_SEC : 0);

        CLog.i(TAG, "Starting scan, tagActivationScanningTimeoutMs=" + scanTimeoutMillis );
        adapter.startLeScan(scanCallback);

        scanTimeout = new ScanTimeoutTask();
        handler.postDelayed(scanTimeout, scanTimeoutMillis);
        return true;
    }

    @MainThread
    private void stopTagScan() {
        CLog.i(TAG, "stopTagScan");
        ensureMainThread();

        boolean didSetTimeout = false;
        if (scanTimeout != null) {
            CLog.i(TAG, "stopTagScan: removing ScanTimeout");
            handler.removeCallbacks(scanTimeout);
            scanTimeout = null;
            didSetTimeout = true;
        }

        CmtBluetoothAdapter adapter = tagEnv.getCmtBluetoothAdapter();
        if (adapter == null) {
            CLog.e(TAG, "Cannot stopLeScan: null adapter");
        } else {
            if (this.scanCallback == null) {
                if (didSetTimeout) {
                    CLog.e(TAG, "Cannot stopLeScan: null ScanResponseHandler");
                }
            } else {
                adapter.stopLeScan(scanCallback);
            }
        }
        scanCallback = null;
        scannedTags.clear();
    }

    @MainThread
    private void evaluateScannedTags() {
        ensureMainThread();

        long now = Clock.now();
        final long millisElapsedSinceScan = now - scanStartTime;
        // Integer division floors the time: 1999 ms counts as 1 second, which is still inside the
        // collect-only window.
        long secondsElapsedSinceScan = millisElapsedSinceScan / 1000;
        // The limit drops by 5 dB per whole second and is clamped at -82: 2 s gives -65, 4 s gives
        // -75, and 6 s or later gives -82 instead of -85.
        final long rssiLimit = Math.max(-55 + -5 * secondsElapsedSinceScan, -82);

        // From 9 whole seconds on, every listed tag is marked GLOBAL_SCAN_TIMEOUT and the session
        // fails as tag not found.
        if (secondsElapsedSinceScan > 8) {
            if (!scannedTags.tags.isEmpty()) {
                for (ScannedTag tag : scannedTags.tags) {
                    scanState.markRejected(TagReasonForRejection.GLOBAL_SCAN_TIMEOUT, tag.mac);
                }
            }
            stopTagScan();
            failWithTagNotFound();
        } else if (secondsElapsedSinceScan > 1) {
            // With a target set, the strongest tag is used only for logging, because the check
            // below then accepts only the target's MAC.
            ScannedTag target = targetTagAddress == null ? null : scannedTags.findTag(targetTagAddress);
            ScannedTag tag = target != null ? target : scannedTags.strongest();
            // Example with no target at 3 s: the limit is -70, so a top tag at -68 is selected and
            // one at -72 is rejected. With a target present in the list, it is selected at any
            // RSSI.
            if ((targetTagAddress == null && (tag.rssi >= rssiLimit)) || tag.mac.equals(targetTagAddress)) {
                // Scanning stops before the server check, so no more results can change the
                // choice.
                stopTagScan();
                pendingScannedTag = tag;
                scanState.markSelected(TagReasonForLinking.EXCEEDS_REQUIRED_SIGNAL_STRENGTH, tag.mac);
                verifyTagLinkState(tag);
            } else {
                // Every listed tag is marked, not only the strongest, because none of them met the
                // threshold at this moment.
                for (ScannedTag reject : scannedTags.tags) {
                    scanState.markRejected(TagReasonForRejection.INSUFFICIENT_SIGNAL_STRENGTH, reject.mac);
                }
                CLog.i(TAG, "Rejected top tag with RSSI " + tag.rssi + " searching for " + rssiLimit);
            }
        }
    }

    @MainThread
    private void connectToTag(final ScannedTag tag) {
        CLog.i(TAG, "Trying to connect to found tag " + tag.mac);
        ensureMainThread();
        tagAccess = new TagSynchronousAccess();
        gattCallback = new TagGattCallback(tag, this, tagAccess, handler);
        bluetoothGatt = tag.device.connectGatt(context, true, gattCallback);

        // A null GATT ends the whole session through finishLinkingTag, and no failure is sent to
        // the listener.
        if (bluetoothGatt == null) {
            CLog.e(TAG, "startConnectionToTag: connectGatt returned null");
            finishLinkingTag();
        } else {
            // The accessor is initialised only once a GATT object exists, because it needs that
            // object.
            tagAccess.init(tag.mac, bluetoothGatt);
        }
    }

    @MainThread
    private void failWithTagNotFound() {
        ensureMainThread();

        if (pendingVehicleId == null) {
            CLog.i(TAG, "failWithTagNotFound: null mPendingVehicleId");
        } else {
            if (targetTagAddress == null) {
                // With out a specified targetTagAddress, we are looking for any tag
                // If we get here, we failed to find any tag at all
                notifyLinkingFailed(VehicleTagLinkingError.SCANNING_ERROR_NO_TAGS_FOUND);
            } else {
                notifyLinkingFailed(VehicleTagLinkingError.SCANNING_ERROR_TAG_NOT_FOUND);
            }
        }
    }

    @MainThread
    private void notifyLinkingFailed(VehicleTagLinkingError description) {
        ensureMainThread();
        if ((pendingVehicleId != null) && (null != delegate)) {
            CLog.i(TAG, "Sending onTagLinkingFailed with error " + description.toString());
            linkConfirmed = false;
            delegate.onTagLinkingFailed(pendingVehicleId, pendingScannedTag == null ? null : pendingScannedTag.mac, description);
        }
    }

    @MainThread
    private void notifyLinkingConfirm(boolean canBeep, boolean canBlink) {
        ensureMainThread();
        if ((delegate == null) || (pendingScannedTag == null)) {
            return;
        }
        CLog.i(TAG, String.format("Sending onTagLinkingConfirm for tag %s with beep=%s, blink=%s", pendingScannedTag, canBeep, canBlink));
        linkConfirmed = true;
        if(pendingScannedTag.isCompanionDevice){
            confirmLinkingTag();
            return;
        }
        delegate.onTagLinkingConfirm(pendingScannedTag.mac, canBeep, canBlink);
    }

    @MainThread
    private void notifyLinkingComplete() {
        ensureMainThread();
        if ((pendingScannedTag != null) && (null != pendingVehicleId) && (delegate != null)) {
            CLog.i(TAG, String.format(Locale.US, "Sending onTagLinkingComplete for tag %s with vehicle=%s", pendingScannedTag, pendingVehicleId));
            if(pendingScannedTag.isCompanionDevice){
                companionDeviceUtility.onDeviceAssociated(pendingScannedTag.mac);
            }
            delegate.onTagLinkingComplete(pendingVehicleId, pendingScannedTag.mac);
        }
        syncVehicles();
    }

    @MainThread
    private void checkAuthorizeComplete(SetVehicleTagRequest restorePrevTagSpec) {
        CLog.i(TAG, "in checkAuthorizeComplete...");
        ensureMainThread();

        if (tagAuthorizer == null || tagAccess == null) {
            CLog.w(TAG, "checkAuthorizeComplete: tagAuthorizer=" + tagAuthorizer + " synchronousAccess=" + tagAccess);
            restorePrevLinkedTag(restorePrevTagSpec);
            return;
        }

        tagAuthorizer.authorizeAsync(new OnNextObserver<Void>() {
            @MainThread
            @Override
            public void onComplete() {
                CLog.i(TAG, "Successfully authorized newly linked tag");
                verifyActivation(restorePrevTagSpec);
            }

            @MainThread
            @Override
            public void onError(@NonNull Throwable e) {
                CLog.w(TAG, "Failed to authorize newly linked tag");
                verifyActivation(restorePrevTagSpec);
            }
        });
    }

    @MainThread
    private void syncVehicles() {
        vehicleDb.getVehicles(new OnNextObserver<Vehicles>() {
            @MainThread
            @Override
            public void onError(@NonNull Throwable err) {
                CLog.e(TAG, "Unable to sync vehicles from backend upon linking tag ", err);
            }
            @MainThread
            @Override
            public void onNext(@NonNull Vehicles vehicles) {
                CLog.i(TAG, "Synced vehicles from backend upon linking tag with vehicles " + vehicles.toString());
            }
        });
    }

    @MainThread
    private void verifyTagLinkState(final ScannedTag scannedTag) {
        ensureMainThread();
        vehicleDb.getTagLinkState(new TagsLinkStateRequest(scannedTag.mac), new OnNextObserver<TagsLinkStateResponse>() {
            @Override
            @MainThread
            public void onError(@NonNull Throwable throwable) {
                ensureMainThread();
                if (pendingScannedTag == null) {
                    // Tag stopped linking, abort with no callback
                    scanState.markRejected(TagReasonForRejection.TAG_LINKING_WAS_STOPPED, scannedTag.mac);
                    return;
                }
                scanState.markRejected(TagReasonForRejection.ERROR_REACHING_BACKEND, pendingScannedTag.mac);
                CLog.w(TAG, "onTagsLinkStateResponse " + throwable);
                handleNetworkError(throwable);
            }

            @Override
            @MainThread
            public void onNext(@NonNull TagsLinkStateResponse tagsLinkStateResponse) {
                CLog.i(TAG, "onTagsLinkStateResponse " + tagsLinkStateResponse);
                ensureMainThread();
                if (pendingScannedTag == null) {
                    // Tag stopped linking, abort with no callback
                    scanState.markRejected(TagReasonForRejection.TAG_LINKING_WAS_STOPPED, scannedTag.mac);
                    return;
                }
                // An empty reply is a failure. With more than one entry only the first is used,
                // since only one tag was requested.
                if (tagsLinkStateResponse.tags.isEmpty()) {
                    CLog.e(TAG, "onTagsLinkStateResponse: received empty list from server " + tagsLinkStateResponse);
                    scanState.markRejected(TagReasonForRejection.SERVER_REJECTION_UNKNOWN_ERROR, scannedTag.mac);
                    notifyLinkingFailed(VehicleTagLinkingError.SERVER_ERROR_UNKNOWN);
                    return;
                }

                if (tagsLinkStateResponse.tags.size() > 1) {
                    //We only requested one tag
                    CLog.w(TAG, "onTagsLinkStateResponse: received unexpectedly received more than one tag in the response");
                }

                // canLink is checked first, and isLinked matters only when linking is refused. A
                // linkable tag gets its capability flags stored before any connection or
                // confirmation.
                if (tagsLinkStateResponse.tags.get(0).canLink) {
                    pendingScannedTag.canBlink = tagsLinkStateResponse.tags.get(0).supportsBlink;
                    pendingScannedTag.canBeep = tagsLinkStateResponse.tags.get(0).supportsBeep;
                    scanState.markSelected(TagReasonForLinking.SERVER_VALIDATES_TAG_CAN_BE_LINKED, pendingScannedTag.mac);
                    // An inactive tag is connected to find its services; an active tag is
                    // confirmed at once with both indications reported as unavailable.
                    if (pendingScannedTag.newInactive) {
                        connectToTag(pendingScannedTag);
                    } else {
                        notifyLinkingConfirm(false, false);
                    }
                } else if (tagsLinkStateResponse.tags.get(0).isLinked) {
                    scanState.markRejected(TagReasonForRejection.SERVER_REJECTION_ALREADY_LINKED, scannedTag.mac);
                    notifyLinkingFailed(VehicleTagLinkingError.SERVER_ERROR_TAG_ALREADY_LINKED);
                } else {
                    // unknown error
                    scanState.markRejected(TagReasonForRejection.SERVER_REJECTION_UNKNOWN_ERROR, scannedTag.mac);
                    notifyLinkingFailed(VehicleTagLinkingError.SERVER_ERROR_UNKNOWN);
                }
            }
        });
    }

    @MainThread
    @VisibleForTesting
    void handleNetworkError(final Throwable reason) {
        ensureMainThread();
        if (pendingScannedTag == null) {
            // operation cancelled
            return;
        }
        if (reason == null) {
            CLog.i(TAG, "Failing with unreachable network");
            notifyLinkingFailed(VehicleTagLinkingError.SERVER_ERROR_NETWORK_CONNECTION_NOT_AVAILABLE);
        } else {
            CLog.i(TAG, "Failing with network error " + reason);
            if (reason instanceof AppServerResponseException) {
                AppServerResponseException exception = (AppServerResponseException) reason;
                // Equals is called on the string constant, so a null errorMessage falls through to
                // SERVER_ERROR_UNKNOWN.
                if ("TAG_ALREADY_IN_USE".equals(exception.errorMessage)) {
                    notifyLinkingFailed(VehicleTagLinkingError.SERVER_ERROR_TAG_ALREADY_LINKED);
                } else if ("UNKNOWN_TAG".equals(exception.errorMessage)) {
                    notifyLinkingFailed(VehicleTagLinkingError.SERVER_ERROR_UNKNOWN_TAG);
                } else if ("NETWORK_ERROR".equals(exception.errorMessage)) {
                    notifyLinkingFailed(VehicleTagLinkingError.SERVER_ERROR_NETWORK_CONNECTION_NOT_AVAILABLE);
                } else {
                    CLog.w(TAG, "Unhandled error message " + exception.errorMessage);
                    notifyLinkingFailed(VehicleTagLinkingError.SERVER_ERROR_UNKNOWN);
                }
            } else {
                notifyLinkingFailed(VehicleTagLinkingError.SERVER_ERROR_UNKNOWN);
            }
        }
    }

    @MainThread
    private void verifyActivation(final SetVehicleTagRequest restorePrevTagSpec) {
        if (tagAuthorizer == null || tagAccess == null) {
            CLog.w(TAG, "checkAuthorizeComplete: tagAuthorizer=" + tagAuthorizer + " synchronousAccess=" + tagAccess);
            restorePrevLinkedTag(restorePrevTagSpec);
            return;
        }

        if (tagAccess.isTagActivated()) {
            CLog.i(TAG, "Tag is successfully activated");
            notifyLinkingComplete();
        } else {
            CLog.i(TAG, "Tag was not successfully activated. Restoring old tag: " + restorePrevTagSpec);
            restorePrevLinkedTag(restorePrevTagSpec);
        }
    }

    @MainThread
    private void restorePrevLinkedTag(final @NonNull SetVehicleTagRequest spec) {
        CLog.w(TAG, "restorePrevLinkedTag: sending " + spec);
        vehicleDb.linkVehicleToTag(spec, new OnNextObserver<SetVehicleTagResponse>() {
            @MainThread
            @Override
            public void onNext(@NonNull SetVehicleTagResponse r) {
                ensureMainThread();
                CLog.w(TAG, "restorePrevLinkedTag: received " + r);
                notifyLinkingFailed(VehicleTagLinkingError.ERROR_WRITE_TO_TAG_FAILED);
            }

            @MainThread
            @Override
            public void onError(Throwable throwable) {
                ensureMainThread();
                CLog.e(TAG, "restorePrevLinkedTag: tag linked without auth sent to tag " + throwable);
                notifyLinkingFailed(VehicleTagLinkingError.ERROR_WRITE_TO_TAG_FAILED);
            }
        });
    }

    /*
     * Scan meta-data per tag MAC address, used to log why tags were selected or rejected
     */
    @VisibleForTesting
    static class TagScanState {

        /**
         * Keyed by lowercase MAC; holds the first meta-data recorded for each tag in the session.
         */
        final Map<String, TagScanMetaData> metaByMac = new HashMap<>();

        /**
         * Updates and logs only when the reason changes, so repeated selection with the same
         * reason stays quiet; unknown MACs are only logged.
         */
        private void markSelected(TagReasonForLinking reason, String macAddress) {
            final TagScanMetaData tag = metaByMac.get(macAddress);
            if (tag == null) {
                // no meta-data recorded for this tag
                CLog.i(TAG, "Tag selected for linking: " + macAddress + " " + reason);
            } else {
                if (tag.getReasonSelectedForLinking() != reason) {
                    tag.markReasonForLinking(reason);
                    CLog.i(TAG, "Tag selected for linking: " + macAddress + " " + tag);
                }
            }
        }

        /**
         * Same rule as markSelected. Example: a tag rejected for INSUFFICIENT_SIGNAL_STRENGTH on
         * every evaluation is logged once until its reason changes.
         */
        private void markRejected(TagReasonForRejection reason, String macAddress) {
            final TagScanMetaData tag = metaByMac.get(macAddress);
            if (tag == null) {
                // no meta-data recorded for this tag
                CLog.i(TAG, "(missing tag scan meta-data) Tag rejected for linking: " + macAddress + " " + reason);
            } else {
                if (tag.getReasonRejected() != reason) {
                    tag.markLinkRejectionCause(reason);
                    CLog.w(TAG, "Tag rejected for linking: " + macAddress + " " + tag);
                }
            }
        }

        /**
         * The first record for a MAC wins, and later records for the same tag are dropped.
         */
        private void addInitial(TagScanMetaData data) {
            if (!metaByMac.containsKey(data.getScannedMacAddress())) {
                CLog.i(TAG, "Initial tag scan state: " + data);
                metaByMac.put(data.getScannedMacAddress(), data);
            }
        }

        private void clear() {
            metaByMac.clear();
        }
    }
}
