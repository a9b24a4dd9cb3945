package com.talvario.sdk.bluetooth;

import androidx.annotation.Nullable;

import java.util.Locale;

public final class StringUtil {

    /**
     * A null array gives "<nullbytes>", and a null separator gives unseparated pairs. Negative
     * bytes print as two digits, so {0x0A, -1} with ":" gives "0A:FF".
     */
    public static String getHex(final byte[] bytes, final String separator) {
        if (bytes == null) return "<nullbytes>";

        final StringBuilder result = new StringBuilder();

        for (int i = 0; i < bytes.length; i++) {
            result.append(String.format(Locale.US, "%02X", bytes[i]));

            if (separator != null && i < bytes.length - 1) {
                result.append(separator);
            }
        }

        return result.toString();
    }

    /**
     * Parses a hex string into bytes; colons are ignored.
     *
     * @throws NumberFormatException if the string contains characters that are not hex digits
     */
    @Deprecated
    @Nullable
    public static byte[] hexToBytes(@Nullable final String hex) {
        if (hex == null) {
            return null;
        }

        // Use the hex string provided without testing validity
        final String workingHex = hex.replace(":", "");

        // Every two hex characters make up one byte
        final byte[] workingBytes = new byte[workingHex.length() / 2];

        // Expects an even digit count after colons are removed. For example, "0a:ff" gives {10,
        // -1}.
        for (int stringIdx = 0; stringIdx < workingHex.length(); stringIdx += 2) {
            final int byteIdx = stringIdx / 2;
            workingBytes[byteIdx] = (byte) Short.parseShort(workingHex.substring(stringIdx, stringIdx + 2), 16);
        }

        return workingBytes;
    }

    private StringUtil() {
    }

}
