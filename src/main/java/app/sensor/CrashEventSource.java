package app.sensor;

/**
 * The source of the engine's crash events (CrashEventQueue).
 */
public interface CrashEventSource {
}
