package app.sensor;

import com.talvario.FilterEngine.FilterEngineIF;

/**
 * Hands out the native filter engine that FilterEngineDelegate drives.
 */
public interface FilterEngineProvider {
    FilterEngineIF getFilterEngine();
}
