package com.talvario.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time zone and date formatting helpers.
 */
public final class TimeZoneUtils {
    /** ISO 8601 date and time with the zone offset, e.g. 2024-05-01T09:30:00+1000. */
    public static final SimpleDateFormat ISO_8610_DATEFORMAT =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    private TimeZoneUtils() {
    }

    /**
     * The offset of the default time zone from UTC at the given time, daylight saving included,
     * as "+HH:MM" or "-HH:MM".
     */
    public static String getTZStringWithDST(long timeMillis) {
        int offsetMinutes = TimeZone.getDefault().getOffset(timeMillis) / 60000;
        char sign = offsetMinutes < 0 ? '-' : '+';
        int abs = Math.abs(offsetMinutes);
        return String.format(Locale.US, "%c%02d:%02d", sign, abs / 60, abs % 60);
    }
}
