package app.core;

/**
 * The host's handle on trip recording. The engine's implementations (RecordingStateMonitor and
 * its delegates) keep their state internal, so the host needs no members here.
 */
public interface RecordingManager {
}
