// Stand-in for org.forgerock.android.auth.Logger of the ForgeRock Android SDK, which the package
// registry doesn't serve. The SDK's log, written to android.util.Log at or above the set level.
package org.forgerock.android.auth;

import android.util.Log;

public class Logger {
    public enum Level { DEBUG, INFO, WARN, ERROR, NONE }

    private static volatile Level level = Level.WARN;

    private Logger() {
    }

    public static void set(Level newLevel) {
        level = newLevel;
    }

    public static boolean isDebugEnabled() {
        return level == Level.DEBUG;
    }

    public static void debug(String tag, String message, Object... values) {
        if (level.ordinal() <= Level.DEBUG.ordinal()) Log.d(tag, String.format(message, values));
    }

    public static void info(String tag, String message, Object... values) {
        if (level.ordinal() <= Level.INFO.ordinal()) Log.i(tag, String.format(message, values));
    }

    public static void warn(String tag, String message, Object... values) {
        if (level.ordinal() <= Level.WARN.ordinal()) Log.w(tag, String.format(message, values));
    }

    public static void error(String tag, Throwable t, String message, Object... values) {
        if (level.ordinal() <= Level.ERROR.ordinal()) Log.e(tag, String.format(message, values), t);
    }

    public static void error(String tag, String message, Object... values) {
        if (level.ordinal() <= Level.ERROR.ordinal()) Log.e(tag, String.format(message, values));
    }
}
