/*
 * Wi-Fi access contract covering connection info, scan results, enabled state, feature checks, a
 * nullable flag and keyed properties.
 */
package app.sensor;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.List;

public interface WifiReader {

    WifiInfo getConnectionInfo();

    Boolean getNetworkFlag();

    List<ScanResult> getScanResults();

    String getWifiProperty(String str);

    boolean isWifiEnabled();

    boolean supportsFeature(int i);
}
