package app.sensor;

import app.flow.core.Flow;

public interface BooleanSource {
    /**
     * Exposes boolean state as a Flow that callers collect for updates.
     */
    Flow<Boolean> observe();
}
