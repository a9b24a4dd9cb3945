/*
 * Pairs a name with a SessionInfo configuration that callers can read.
 */
package app.sensor;

import app.core.SessionInfo;

public interface ConfigSource {
    String getName();

    SessionInfo getConfig();
}
