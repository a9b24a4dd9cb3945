/*
 * Holds process-wide Bluetooth configuration as static state: a lazily created
 * CmtBluetoothManager, a cached neverForLocation flag, the socket ports used by the mock scanner,
 * and a local hardware address computed once when the class loads. getCmtBluetoothManager picks a
 * mock or real manager on first use and returns that same instance afterwards. The permission
 * checks choose which Android permissions to test by SDK level and, from Android 12, by how
 * BLUETOOTH_SCAN is declared. reset and setCmtBluetoothManager let tests clear or replace the
 * cached state.
 */
package com.talvario.sdk.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;

public final class CmtBluetoothProvider {
    /**
     * Set once by the static initializer below to either the first network interface's hardware
     * address in hex or a fixed fallback string.
     */
    public static String LOCAL_MAC_ADDRESS;
    public static final String HOST = "10.0.2.2";
    public static final String SCAN_RESULT_MOCK_KEY = "scan_result_mock_key";
    public static final int C_PORT_VALUE = 1001;

    /**
     * Defaults used until readPortsFromFile succeeds, and restored whenever it fails.
     */
    private static int bluetoothPort = 20004;
    private static int commandPort = 20005;

    /**
     * Cached manager shared by all callers; only reset clears it and only setCmtBluetoothManager
     * replaces it.
     */
    @Nullable
    private static CmtBluetoothManager bluetoothManager;
    /**
     * Null means not yet computed; otherwise this holds the cached result of
     * isBluetoothScanNeverForLocationEnabled.
     */
    @Nullable
    private static Boolean scanNeverForLocation;

    @Nullable
    public static synchronized CmtBluetoothManager getCmtBluetoothManager(Context context, CmtBluetoothType type) {
        // Only the first call that yields a manager decides its type; later calls return the
        // cached manager even if they pass a different type.
        if (bluetoothManager == null) {
            switch (type) {
                case MOCK:
                    bluetoothManager = new CmtBluetoothManagerMock(context);
                    break;
                case REAL:
                    BluetoothManager manager = getManager(context);
                    // Without the connect permission the manager stays null, so a later call tries
                    // again, for example once permission is granted.
                    bluetoothManager = manager == null ? null : new CmtBluetoothManagerImpl(manager);
                    break;
            }
        }

        return bluetoothManager;
    }

    /**
     * Returns the system {@link BluetoothManager}, or null if the Bluetooth connect permission
     * has not been granted.
     */
    @Nullable
    public static BluetoothManager getManager(Context context) {
        if (!hasBluetoothConnectPermission(context)) {
            return null;
        }

        return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }

    /**
     * Checks {@link android.Manifest.permission#BLUETOOTH} before Android 12 and
     * {@link android.Manifest.permission#BLUETOOTH_CONNECT} from Android 12 on.
     */
    public static boolean hasBluetoothConnectPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH)
                    == PackageManager.PERMISSION_GRANTED);
        } else {
            return (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
                    == PackageManager.PERMISSION_GRANTED);
        }
    }

    public static boolean hasBluetoothScanPermission(Context context) {
        // Example: on API 28, coarse location and BLUETOOTH_ADMIN suffice; on API 29 or 30, fine
        // location is also checked; from API 31 the BLUETOOTH_SCAN branch below is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // Before Android 12, scanning needs both coarse location and BLUETOOTH_ADMIN, and
            // Android 10 and 11 also need fine location.
            return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_ADMIN)
                            == PackageManager.PERMISSION_GRANTED &&
                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                                    == PackageManager.PERMISSION_GRANTED));

        } else {
            // When BLUETOOTH_SCAN is declared with neverForLocation, the location permissions
            // are not required for scanning.
            if (isBluetoothScanNeverForLocationEnabled(context)) {
                return (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN)
                        == PackageManager.PERMISSION_GRANTED);
            } else {
                return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                                == PackageManager.PERMISSION_GRANTED);

            }
        }
    }

    /**
     * Queries the package manager to find out whether the application declared the
     * BLUETOOTH_SCAN permission with the neverForLocation flag. The result is cached.
     */
    public static synchronized boolean isBluetoothScanNeverForLocationEnabled(Context context) {

        // The package manager is queried at most once between resets; later calls return this
        // cached answer.
        if (scanNeverForLocation != null) {
            return scanNeverForLocation;
        }

        boolean scanNeverForLocation = false;

        // Below Android 12 the flag does not exist, so false is computed and cached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), PackageManager.GET_PERMISSIONS);

                // requestedPermissionsFlags runs parallel to requestedPermissions, so the same
                // index gives the flags for the matching permission name.
                for (int index = 0; index < packageInfo.requestedPermissions.length; index++) {
                    if (Manifest.permission.BLUETOOTH_SCAN.equals(packageInfo.requestedPermissions[index])) {
                        // Get the permission flags
                        scanNeverForLocation =
                                (packageInfo.requestedPermissionsFlags[index]
                                        & PackageInfo.REQUESTED_PERMISSION_NEVER_FOR_LOCATION) != 0;
                    }
                }

            } catch (PackageManager.NameNotFoundException ignore) {
            }
        }

        // The cache is written even when the package lookup failed, so a NameNotFoundException
        // leaves a cached false.
        CmtBluetoothProvider.scanNeverForLocation = scanNeverForLocation;

        return scanNeverForLocation;
    }

    public static int getBluetoothPort() {
        return bluetoothPort;
    }

    public static int getCommandPort() {
        return commandPort;
    }

    // Falls back to the default ports when the file is missing or malformed
    public static void readPortsFromFile() {
        // The file is read as the Bluetooth port on its first line and the command port on its
        // second, each a decimal integer.
        File portResetFile = new File("/data/local/tmp/reflector_port_file.dat");
        String valuesArray;
        // Here is where we open the file and read the serialized data from it
        try (FileReader fileIn = new FileReader(portResetFile);
                BufferedReader is = new BufferedReader(fileIn); ) {
            valuesArray = is.readLine();
            // Example: if the first line parses but the second is missing, readLine returns null
            // and parseInt throws NumberFormatException. Both ports then revert to 20004 and
            // 20005, not just the second.
            bluetoothPort = Integer.parseInt(valuesArray);
            valuesArray = is.readLine();
            commandPort = Integer.parseInt(valuesArray);
        } catch (NumberFormatException e) {
            bluetoothPort = 20004;
            commandPort = 20005;
        } catch (IOException ex) {
            bluetoothPort = 20004;
            commandPort = 20005;
        }
    }

    static {
        // Runs once when the class loads; a caught exception or a null hardware address leads to
        // the fallback string.
        byte[] hardwareAddress = null;
        try {
            final NetworkInterface networkInterface = NetworkInterface.getNetworkInterfaces().nextElement();
            hardwareAddress = networkInterface.getHardwareAddress();
        } catch (SocketException | NullPointerException e) {
            Log.e("CmtBluetoothProvider", e.getMessage());
        }

        if (hardwareAddress == null) {
            LOCAL_MAC_ADDRESS = "de:ad:be:ef:00:00";
        } else {
            // Formats each byte as two uppercase hex digits joined by colons, so six bytes give a
            // 17-character string such as 0A:1B:2C:3D:4E:5F.
            LOCAL_MAC_ADDRESS = StringUtil.getHex(hardwareAddress, ":");
        }
    }

    @VisibleForTesting
    public static synchronized void reset() {
        bluetoothManager = null;
        scanNeverForLocation = null;
    }

    @VisibleForTesting
    public static synchronized void setCmtBluetoothManager(CmtBluetoothManager manager) {
        bluetoothManager = manager;
    }

    private CmtBluetoothProvider() {
        // Do not instantiate, access will be computed as static methods.
    }
}
