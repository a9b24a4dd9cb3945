package app.sensor;

import com.dratetec.recording.pablo.PabloLogger;

/**
 * Empty PabloLogger.
 */
public final class EmptyPabloLogger implements PabloLogger {
}
