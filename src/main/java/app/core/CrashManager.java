package app.core;

/**
 * The sensor engine's crash reporting handle as seen by the host: crash events are queued and
 * collected inside the engine (CrashEventQueue), so the host needs no members here.
 */
public interface CrashManager {
}
