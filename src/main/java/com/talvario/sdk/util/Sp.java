/*
 * Wraps the default preferences file and a separately named persisted file. The no-argument get,
 * edit, getString and the key-only put methods throw IllegalStateException until get(Context) has
 * run once. The typed readers accept whatever type is stored, turn it into a string and parse it,
 * falling back to the caller's default. The put methods compare with the stored value first and
 * report whether they wrote. save and load keep objects as Gson JSON strings.
 */
package com.talvario.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.CLog;
import com.google.gson.Gson;

/**
 * Shared preferences of the SDK. {@link #get(Context)} is the app's default preferences, where
 * settings (many of them from the server, stored as strings) live; {@link #getPersisted(Context)}
 * is a separate file for values that must survive a settings reset. The first context passed in
 * is kept for the no-argument calls.
 */
public final class Sp {
    /**
     * A fixed name, so unlike the default file the persisted file's name does not depend on the
     * package name.
     */
    private static final String PERSISTED_NAME = "com.talvario.sdk.persisted";

    /**
     * Holds the application context when there is one, which is why the static-field lint warning
     * is suppressed; it is written under the class lock.
     */
    @SuppressLint("StaticFieldLeak")
    @Nullable
    private static Context appContext;

    private Sp() {
    }

    @NonNull
    public static synchronized SharedPreferences get(@NonNull Context context) {
        // Only the first call stores a context; later calls with other contexts leave it
        // unchanged.
        if (appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        // The file is opened through the given context, not the stored one; the package name plus
        // "_preferences" is the name Android's PreferenceManager gives the default preferences.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * The default preferences of the context passed to an earlier {@link #get(Context)}.
     */
    @NonNull
    public static synchronized SharedPreferences get() {
        if (appContext == null) {
            throw new IllegalStateException("Sp.get(Context) has not been called yet");
        }
        return get(appContext);
    }

    @NonNull
    public static SharedPreferences getPersisted(@NonNull Context context) {
        return context.getSharedPreferences(PERSISTED_NAME, Context.MODE_PRIVATE);
    }

    @NonNull
    public static SharedPreferences.Editor edit() {
        return get().edit();
    }

    @Nullable
    public static String getString(@NonNull String key, @Nullable String defaultValue) {
        return get().getString(key, defaultValue);
    }

    /**
     * A stored boolean is returned as is. A stored string makes getBoolean throw, and parseBoolean
     * then gives true only for "true" in any letter case, so "yes" or "1" read as false rather
     * than as the default.
     */
    public static boolean getBooleanPreference(@NonNull SharedPreferences prefs, @NonNull String key, boolean defaultValue) {
        try {
            return prefs.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            // Values set from server configuration are stored as strings.
            String value = prefs.getString(key, null);
            return value == null ? defaultValue : Boolean.parseBoolean(value);
        }
    }

    /**
     * The preference under key read as a string (defaultString when absent) and parsed; the
     * default value when it does not parse.
     */
    public static long getPreferenceAsLong(@NonNull SharedPreferences prefs, long defaultValue,
                                           @NonNull String key, @Nullable String defaultString) {
        // Works for any stored type. An Integer 30 becomes "30" and gives 30; a string " 45 " is
        // trimmed to 45; "abc" logs a warning and gives defaultValue. An absent key uses
        // defaultString, and if that is null too, defaultValue.
        String value = readString(prefs, key, defaultString);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            CLog.w("Sp", "bad long preference " + key + "=" + value);
            return defaultValue;
        }
    }

    public static int getPreferenceAsInteger(@NonNull SharedPreferences prefs, int defaultValue,
                                             @NonNull String key, @Nullable String defaultString) {
        String value = readString(prefs, key, defaultString);
        if (value == null) {
            return defaultValue;
        }
        try {
            // Values outside int range, such as "3000000000", and a stored Float such as 1.5 fail
            // to parse and give the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            CLog.w("Sp", "bad int preference " + key + "=" + value);
            return defaultValue;
        }
    }

    /**
     * Like {@link #getPreferenceAsInteger}, but a value that is not positive gives the default.
     */
    public static int getPreferenceAsPositiveInteger(@NonNull SharedPreferences prefs, int defaultValue,
                                                     @NonNull String key, @Nullable String defaultString) {
        int value = getPreferenceAsInteger(prefs, defaultValue, key, defaultString);
        // Zero and negatives, for example a stored "0" or "-5", fall back to defaultValue; the
        // default itself is not checked.
        return value > 0 ? value : defaultValue;
    }

    public static float getPreferenceAsFloat(@NonNull SharedPreferences prefs, float defaultValue,
                                             @NonNull String key, @Nullable String defaultString) {
        String value = readString(prefs, key, defaultString);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            CLog.w("Sp", "bad float preference " + key + "=" + value);
            return defaultValue;
        }
    }

    @Nullable
    private static String readString(@NonNull SharedPreferences prefs, @NonNull String key, @Nullable String defaultString) {
        // getAll returns every entry, so a value of any type can be read without a
        // ClassCastException; String.valueOf turns a Boolean into "true" or "false".
        Object value = prefs.getAll().get(key);
        return value == null ? defaultString : String.valueOf(value);
    }

    /**
     * Stores the value; returns true when it differs from the stored one.
     */
    public static boolean putSharedPreference(@NonNull SharedPreferences prefs, @NonNull String key,
                                              @Nullable String value, @NonNull String tag) {
        Object old = prefs.getAll().get(key);
        // Compares against the stored object as it is, so a stored Integer 5 does not equal "5":
        // the value is rewritten as a string and true is returned.
        if (value == null ? old == null : value.equals(old)) {
            return false;
        }
        CLog.v(tag, "putSharedPreference " + key);
        // apply updates memory at once and disk in the background, so an immediate read sees the
        // new value; putString with null removes the key.
        prefs.edit().putString(key, value).apply();
        return true;
    }

    public static boolean putSharedPreference(@NonNull String key, @Nullable String value, @NonNull String tag) {
        return putSharedPreference(get(), key, value, tag);
    }

    public static boolean putSharedPreference(@NonNull String key, boolean value, @NonNull String tag) {
        SharedPreferences prefs = get();
        Object old = prefs.getAll().get(key);
        // A stored string "true" is not a Boolean, so it is overwritten with a real boolean and
        // the call reports a change.
        if (old instanceof Boolean && (Boolean) old == value) {
            return false;
        }
        CLog.v(tag, "putSharedPreference " + key + "=" + value);
        prefs.edit().putBoolean(key, value).apply();
        return true;
    }

    public static boolean putSharedPreferenceInt(@NonNull String key, int value, @NonNull String tag) {
        SharedPreferences prefs = get();
        Object old = prefs.getAll().get(key);
        if (old instanceof Integer && (Integer) old == value) {
            return false;
        }
        CLog.v(tag, "putSharedPreferenceInt " + key + "=" + value);
        prefs.edit().putInt(key, value).apply();
        return true;
    }

    public static void deleteSharedPreference(@NonNull SharedPreferences prefs, @NonNull String key, @NonNull String tag) {
        CLog.v(tag, "deleteSharedPreference " + key);
        prefs.edit().remove(key).apply();
    }

    /**
     * Stores the value as JSON under key.
     */
    public static <T> void save(@NonNull SharedPreferences prefs, @NonNull String key, @Nullable T value,
                                @NonNull Class<T> type, @NonNull String tag) {
        CLog.v(tag, "save " + key);
        // A null value is written through putString(null), which removes the key, so a later load
        // returns null.
        prefs.edit().putString(key, value == null ? null : new Gson().toJson(value, type)).apply();
    }

    /**
     * The JSON value under key, or null when absent or unreadable.
     */
    @Nullable
    public static <T> T load(@NonNull SharedPreferences prefs, @NonNull String key, @NonNull Class<T> type,
                             @NonNull String tag) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            // Malformed JSON makes Gson throw a RuntimeException, which is logged and turned into
            // null, the same result as an absent key.
            return new Gson().fromJson(json, type);
        } catch (RuntimeException e) {
            CLog.w(tag, "load " + key + " failed: " + e.getMessage());
            return null;
        }
    }
}
