package app.sensor;

/**
 * Reason mapper handed to LastExitReasonReader, which maps the exit reasons itself; it has no
 * members.
 */
public final class EmptyHolderB {
}
