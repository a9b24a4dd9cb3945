package logging;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import com.google.android.gms.common.internal.GmsLogger;

public class Logger {
    /**
     * The app's shared logger, under the app's tag, for code that has no tag of its own.
     */
    public static final Logger log = new Logger("Marketplace");

    /**
     * Logs a debug message with the shared logger.
     */
    public static void log(@NonNull String message) {
        log.debug(message);
    }

    /**
     * Logs a debug message with the shared logger, when its level allows debug.
     */
    public static void debug(@NonNull String message) {
        if (log.isLoggable(Log.DEBUG)) {
            Log.d(log.tag, log.formatMessage(message));
        }
    }

    /**
     * Logs a warning with the shared logger, whatever its level, like error.
     */
    public static void warn(@NonNull String message) {
        Log.w(log.tag, log.formatMessage(message));
    }

    /**
     * Logs a warning and its throwable with the shared logger, whatever its level.
     */
    public static void warn(@NonNull String message, @Nullable Throwable throwable) {
        Log.w(log.tag, log.formatMessage(message), throwable);
    }

    /**
     * Logs a throwable as an error with the shared logger, whatever its level, like warn.
     */
    public static void logError(@NonNull Throwable throwable) {
        Log.e(log.tag, log.formatMessage(String.valueOf(throwable.getMessage())), throwable);
    }

    private final GmsLogger tagFormatter;
    private final String messagePrefix;
    private final String tag;
    private final int level;

    public Logger(@NonNull String tag, @NonNull String... parts) {
        String formattedPrefix;
        if (parts.length == 0) {
            formattedPrefix = "";
        } else {
            StringBuilder prefix = new StringBuilder();
            prefix.append('[');
            for (String part : parts) {
                // A length over 1 means a part already follows '[', so commas go only between
                // parts: parts a and b give "[a,b] ". An empty first part leaves no comma before
                // the next.
                if (prefix.length() > 1) {
                    prefix.append(",");
                }

                prefix.append(part);
            }
            prefix.append("] ");
            formattedPrefix = prefix.toString();
        }
        this.messagePrefix = formattedPrefix;
        this.tag = tag;
        this.tagFormatter = new GmsLogger(tag);

        // Lowest level that is loggable for this tag.
        int maybeLevel;
        // Scans up from VERBOSE. If no level is loggable, level ends at ASSERT + 1 and isLoggable
        // is false for every level.
        for (maybeLevel = Log.VERBOSE; maybeLevel <= Log.ASSERT; maybeLevel++) {
            if (Log.isLoggable(this.tag, maybeLevel)) {
                break;
            }
        }
        this.level = maybeLevel;
    }

    public void debug(@NonNull String message, @NonNull Object... args) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, formatMessage(message, args));
        }
    }

    public boolean isLoggable(int maybeLevel) {
        return level <= maybeLevel;
    }


    protected @NonNull String formatMessage(@NonNull String message, @NonNull Object... args) {
        // Formats only when args are given, so a message with a literal % and no args is left as
        // it is. Locale.US keeps number formatting the same on every device.
        if (args != null && args.length > 0) {
            message = String.format(Locale.US, message, args);
        }
        return messagePrefix.concat(message);
    }

    public void error(@NonNull String message, @NonNull Object... args) {
        // Logs whatever the computed level, unlike debug.
        Log.e(tag, formatMessage(message, args));
    }

    /**
     * Logs a throwable as an error with its stack trace, whatever the computed level.
     */
    public void error(@NonNull Throwable throwable) {
        Log.e(tag, formatMessage(String.valueOf(throwable.getMessage())), throwable);
    }
}
