package com.talvario.sdk.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.bluetooth.StringUtil;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * String helpers for logs and identifiers: hex dumps, shortened ids, hashes and timestamps.
 */
public final class StringUtils {

    /** Characters kept by {@link #getShortenedString(String)}. */
    private static final int SHORTENED_LENGTH = 8;

    private StringUtils() {
    }

    /** Upper-case hex digits, unseparated. */
    @NonNull
    public static String getHex(@Nullable byte[] bytes) {
        return StringUtil.getHex(bytes, null);
    }

    /** Upper-case hex digits, pairs separated by separator. */
    @NonNull
    public static String getHex(@Nullable byte[] bytes, @Nullable String separator) {
        return StringUtil.getHex(bytes, separator);
    }

    /** Hex of length bytes from offset (cut at the end of the array). */
    @NonNull
    public static String getHex(@Nullable byte[] bytes, int offset, int length) {
        if (bytes == null) {
            return StringUtil.getHex(null, null);
        }
        int from = Math.max(0, Math.min(offset, bytes.length));
        int to = Math.max(from, Math.min(bytes.length, offset + length));
        return StringUtil.getHex(Arrays.copyOfRange(bytes, from, to), null);
    }

    /** Hex bytes separated by spaces, for packet dumps. */
    @NonNull
    public static String bytesToString(@Nullable byte[] bytes) {
        return StringUtil.getHex(bytes, " ");
    }

    /** The 16 bytes of a UUID, most significant first. */
    @NonNull
    public static byte[] getBytes(@NonNull UUID uuid) {
        ByteBuffer buffer = ByteBuffer.allocate(16);
        buffer.putLong(uuid.getMostSignificantBits());
        buffer.putLong(uuid.getLeastSignificantBits());
        return buffer.array();
    }

    /** The start of a long id, enough to tell ids apart in a log. */
    @NonNull
    public static String getShortenedString(@Nullable String value) {
        return getShortenedString(value, SHORTENED_LENGTH);
    }

    /** The first length characters of value ("null" for null). */
    @NonNull
    public static String getShortenedString(@Nullable String value, int length) {
        if (value == null) {
            return "null";
        }
        return value.length() <= length ? value : value.substring(0, length);
    }

    /** SHA-256 of the UTF-8 bytes, as lower-case hex; null for null. */
    @Nullable
    public static String hash(@Nullable String value) {
        if (value == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = digest.digest(value.getBytes(StandardCharsets.UTF_8));
            return StringUtil.getHex(bytes, null).toLowerCase(Locale.US);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The items' names, comma-separated. */
    @NonNull
    public static String getString(@Nullable Collection<?> items) {
        if (items == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /** The non-null parts joined with separator. */
    @NonNull
    public static String join(@NonNull String separator, @Nullable String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                if (part == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** The language of the device's current locale, e.g. "en". */
    @NonNull
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** Epoch milliseconds as local date and time. */
    @NonNull
    public static String formatDateTime(long epochMs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.US).format(new Date(epochMs));
    }

    /** Epoch milliseconds as an ISO-8601 UTC timestamp. */
    @NonNull
    public static String formatDateTimeUTC(long epochMs) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(epochMs));
    }
}
