/*
 * Records one Wi-Fi scan result with the BSSID and SSID hashed and then shortened, so the raw
 * network names are not stored. Gson field names follow the @SerializedName values. The transient
 * isScanLogged flag is left out of serialization and only decides whether toString shows details.
 */
package com.talvario.sdk.internal.types;

import com.talvario.sdk.util.StringUtils;

import java.util.Locale;

import com.google.gson.annotations.SerializedName;
public class WiFiScan {
    // SSID markers checked by isOptOutScan
    private static final String OPT_OUT_STRING_1 = "_nomap";
    private static final String OPT_OUT_STRING_2 = "_optout";

    @SerializedName("bssid")
    final String BSSID;
    final int level;
    @SerializedName("ssid")
    final String SSID;
    final int frequency;
    final long age;
    /**
     * Either TRUE or null, never FALSE. Gson drops null fields by default, so a disconnected scan
     * has no isConnected key.
     */
    final Boolean isConnected;

    private final transient boolean isScanLogged;

    public WiFiScan(String BSSID, int level, String SSID, int frequency, long age, boolean isConnected, boolean isScanLogged) {
        // Null identifiers stay null instead of being hashed.
        if (BSSID != null) {
            this.BSSID = StringUtils.getShortenedString(StringUtils.hash(BSSID));
        } else {
            this.BSSID = null;
        }
        this.level = level;
        if (SSID != null) {
            this.SSID = StringUtils.getShortenedString(StringUtils.hash(SSID));
        } else {
            this.SSID = null;
        }
        this.frequency = frequency;
        this.age = age;
        // A false input is stored as null rather than FALSE.
        this.isConnected = isConnected ? Boolean.TRUE : null;
        this.isScanLogged = isScanLogged;
    }
    /**
     * Matching ignores case, so "Home_NoMap" and "cafe_OPTOUT" both count as opt-out. A null SSID
     * returns false.
     */
    protected static boolean isOptOutScan(String ssid) {
        if(ssid == null)
            return false;
        // Locale.US keeps the lowercasing independent of the device locale, where rules such as
        // the Turkish dotted i could change the letters.
        String anchorString = ssid.toLowerCase(Locale.US);
        return  anchorString.contains(OPT_OUT_STRING_1) || anchorString.contains(OPT_OUT_STRING_2);
    }

    @Override
    public String toString() {
        // Even when logging is enabled, the BSSID and SSID printed are the hashed, shortened
        // forms.
        if (isScanLogged) {
            return "[BSSID:" + BSSID + ", SSID:" + SSID + ", level:" + level + ", freq:" + frequency + ", age:" + age + ", isConnected:" + isConnected + "]";
        } else {
            return "[WiFiScan]";
        }
    }
}
