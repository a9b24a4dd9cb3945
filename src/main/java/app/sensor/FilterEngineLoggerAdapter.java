/*
 * Forwards FilterEngine log callbacks to the shared DelegatingLogger. It picks the log level from
 * an integer code and tags every message FilterEngineLogger.
 */
package app.sensor;

import com.talvario.FilterEngine.FilterEngineLogger;

import app.core.SensorLogger;

public final class FilterEngineLoggerAdapter implements FilterEngineLogger {
    @Override
    public final void logFilterEngine(int level, String message) {
        // Null messages are dropped without logging anything.
        if (message != null) {
            // Codes map as 1 to warning, 2 to error and 3 to verbose. Any other code, such as 0 or
            // -1, logs as info.
            if (level != 1) {
                if (level != 2) {
                    if (level != 3) {
                        SensorLogger.DefaultArgs.logInfoDefault(DelegatingLogger.INSTANCE, "FilterEngineLogger", message, null, null, 12, null);
                    } else {
                        SensorLogger.DefaultArgs.logVerboseDefault(DelegatingLogger.INSTANCE, "FilterEngineLogger", message, null, null, 12, null);
                    }
                } else {
                    SensorLogger.DefaultArgs.logErrorDefault(DelegatingLogger.INSTANCE, "FilterEngineLogger", message, null, null, 12, null);
                }
            } else {
                SensorLogger.DefaultArgs.logWarningDefault(DelegatingLogger.INSTANCE, "FilterEngineLogger", message, null, null, 12, null);
            }
        }
    }
}
