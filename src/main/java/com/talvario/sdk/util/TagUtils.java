package com.talvario.sdk.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.TagConstants;
import com.talvario.sdk.bluetooth.CmtBluetoothAdapter;
import com.talvario.sdk.bluetooth.CmtBluetoothManager;
import com.talvario.sdk.bluetooth.CmtBluetoothProvider;
import com.talvario.sdk.bluetooth.CmtBluetoothType;

/**
 * Bluetooth helpers for tags: permissions and adapter state, and the beacon data the scanners
 * filter on.
 *
 * <p>Tags advertise as iBeacons (Apple manufacturer data: type 0x02, length 0x15, then the 16-byte
 * proximity UUID), or, when the app declares BLUETOOTH_SCAN with neverForLocation (Android then
 * drops iBeacon advertisements), with the service beacon whose service data carries the tag's
 * address and company id (see VehicleTagLinker.matchServiceBeacon).
 */
public final class TagUtils {

    /** iBeacon type and length bytes that precede the proximity UUID in Apple manufacturer data. */
    private static final byte IBEACON_TYPE = 0x02;
    private static final byte IBEACON_LENGTH = 0x15;

    /**
     * Offset of the company id in a service beacon record: after the flags (3 bytes), the 16-bit
     * service UUID list (4 bytes), the service data header with UUID 0xB10D (4 bytes), the 4 fixed
     * bytes and the 6-byte address; the 2 bytes that close the 12-byte service data.
     */
    private static final int SERVICE_BEACON_COMPANY_ID_OFFSET = 21;

    /** True while the tests' Bluetooth shim stands in for the device's Bluetooth. */
    private static volatile boolean mockMode = false;

    private TagUtils() {
    }

    public static boolean isMockMode() {
        return mockMode;
    }

    @VisibleForTesting
    public static void setMockMode(boolean enabled) {
        mockMode = enabled;
        CmtBluetoothProvider.reset();
    }

    /** The device can do Bluetooth LE at all. */
    public static boolean deviceSupportsBTLE(@NonNull Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /** Scan and connect permissions, as tags need both. */
    public static boolean hasTagBluetoothPermissions(@NonNull Context context) {
        return CmtBluetoothProvider.hasBluetoothScanPermission(context)
                && CmtBluetoothProvider.hasBluetoothConnectPermission(context);
    }

    /** Bluetooth is on (false without the connect permission, which reading the state needs). */
    public static boolean isBtEnabled(@NonNull Context context) {
        CmtBluetoothAdapter adapter = getCmtBluetoothAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    /** Bluetooth is on and the app may scan for tags. */
    public static boolean canBtScan(@NonNull Context context) {
        return hasTagBluetoothPermissions(context) && isBtEnabled(context);
    }

    /** Tags are looked for by their service beacon rather than their iBeacon. */
    public static boolean isServiceBeaconEnabled(@NonNull Context context) {
        return CmtBluetoothProvider.isBluetoothScanNeverForLocationEnabled(context);
    }

    public static BluetoothManager getManager(@NonNull Context context) {
        return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    @Nullable
    public static BluetoothAdapter getAdapter(@NonNull Context context) {
        BluetoothManager manager = getManager(context);
        return manager == null ? null : manager.getAdapter();
    }

    public static CmtBluetoothManager getCmtBluetoothManager(@NonNull Context context) {
        return CmtBluetoothProvider.getCmtBluetoothManager(context,
                mockMode ? CmtBluetoothType.MOCK : CmtBluetoothType.REAL);
    }

    @Nullable
    public static CmtBluetoothAdapter getCmtBluetoothAdapter(@NonNull Context context) {
        CmtBluetoothManager manager = getCmtBluetoothManager(context);
        return manager == null ? null : manager.getAdapter();
    }

    /**
     * The Apple manufacturer data of an iBeacon with this proximity UUID, for a scan filter on
     * manufacturer id 0x004C.
     */
    @NonNull
    public static byte[] getManufactureData(@NonNull byte[] uuid) {
        byte[] data = new byte[2 + uuid.length];
        data[0] = IBEACON_TYPE;
        data[1] = IBEACON_LENGTH;
        System.arraycopy(uuid, 0, data, 2, uuid.length);
        return data;
    }

    /**
     * The iBeacon UUID of a company's tags: the generic tag UUID with the company id in bytes 1
     * and 2. The tree does not state this layout; it is read from VehicleTagLinker.matchScanRecord,
     * which matches generic tags on bytes 0 and 3 to 14 and leaves bytes 1 and 2 (company) and 15
     * (SVR flag) free.
     */
    @NonNull
    public static byte[] getCompanyUuid(short companyId) {
        byte[] uuid = TagConstants.DRIVEWELL_GENERIC_UUID.clone();
        uuid[1] = (byte) ((companyId >> 8) & 0xFF);
        uuid[2] = (byte) (companyId & 0xFF);
        return uuid;
    }

    /**
     * The company id carried by a service beacon record (little-endian, as Bluetooth service data
     * is); 0, the generic company, when the record is too short to hold one.
     */
    public static short getCompanyIdFromBeacon(@NonNull byte[] scanRecord) {
        if (scanRecord.length < SERVICE_BEACON_COMPANY_ID_OFFSET + 2) {
            return 0;
        }
        return (short) ((scanRecord[SERVICE_BEACON_COMPANY_ID_OFFSET] & 0xFF)
                | ((scanRecord[SERVICE_BEACON_COMPANY_ID_OFFSET + 1] & 0xFF) << 8));
    }
}
