package app.core;

/**
 * The host's settings for the sensor engine's foreground-service notification, carried in
 * SensorEngineConfiguration (null when the host gives none). The engine builds the notification
 * from the app's own label and icon (foregroundExtender), so it reads no members here.
 */
public interface ForegroundConfig {
}
