/*
 * Logging contract with five levels, each taking a tag, a message, a string attribute map and an
 * optional throwable. DefaultArgs holds static helpers that stand in for Kotlin default arguments
 * for the info, warning, verbose and error levels. The caller passes a bitmask naming which
 * trailing arguments were left out, and the helper substitutes an empty map or null before
 * forwarding to the matching interface method. logDebug has no helper here and must be called with
 * all four arguments.
 */
package app.core;

import java.util.Map;

import kotlin.collections.MapsKt;

public interface SensorLogger {

    // Bit 4 of the mask selects the default attributes (empty map), bit 8 the default throwable (null).
    final class DefaultArgs {
        /**
         * Substitutes the defaults the mask selects, then calls logInfo. For example, mask 12
         * (4|8) sends an empty map and a null throwable, while mask 4 replaces only the map and
         * keeps the given throwable.
         */
        public static void logInfoDefault(SensorLogger instance, String tag, String message, Map attributes, Throwable throwable, int mask, Object marker) {
            // A non-null marker signals a super call with defaults, which the helper refuses by
            // throwing UnsupportedOperationException before anything is logged.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: d");
            } else {
                if ((mask & 4) != 0) {
                    attributes = MapsKt.emptyMap();
                }

                if ((mask & 8) != 0) {
                    throwable = null;
                }

                instance.logInfo(tag, message, attributes, throwable);
            }
        }

       /**
        * Same mask and marker rules as logInfoDefault, but forwards to logWarning.
        */
       public static void logWarningDefault(SensorLogger instance, String tag, String message, Map attributes, Throwable throwable, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: e");
            } else {
                if ((mask & 4) != 0) {
                    attributes = MapsKt.emptyMap();
                }

                if ((mask & 8) != 0) {
                    throwable = null;
                }

                instance.logWarning(tag, message, attributes, throwable);
            }
        }

       /**
        * Same mask and marker rules, but forwards to logVerbose.
        */
       public static void logVerboseDefault(SensorLogger instance, String tag, String message, Map attributes, Throwable throwable, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: i");
            } else {
                if ((mask & 4) != 0) {
                    attributes = MapsKt.emptyMap();
                }

                if ((mask & 8) != 0) {
                    throwable = null;
                }

                instance.logVerbose(tag, message, attributes, throwable);
            }
        }

        /**
         * Same mask and marker rules, but forwards to logError. With mask 0, the given attributes
         * and throwable pass through unchanged.
         */
        public static void logErrorDefault(SensorLogger instance, String tag, String message, Map attributes, Throwable throwable, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: w");
            } else {
                if ((mask & 4) != 0) {
                    attributes = MapsKt.emptyMap();
                }

                if ((mask & 8) != 0) {
                    throwable = null;
                }

                instance.logError(tag, message, attributes, throwable);
            }
        }
    }

   /**
    * These methods need all four arguments. Callers that omit the attributes or the throwable go
    * through the DefaultArgs helpers above.
    */
   void logInfo(String tag, String message, Map<String, String> attributes, Throwable throwable);

    void logWarning(String tag, String message, Map<String, String> attributes, Throwable throwable);

    void logDebug(String tag, String message, Map<String, String> attributes, Throwable throwable);

    void logError(String tag, String message, Map<String, String> attributes, Throwable throwable);

    void logVerbose(String tag, String message, Map<String, String> attributes, Throwable throwable);
}
