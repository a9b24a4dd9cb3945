/*
 * Single-method source of a RecordingConfiguration for whoever depends on it.
 */
package app.sensor;

public interface ConfigProvider {
    RecordingConfiguration getConfig();
}
