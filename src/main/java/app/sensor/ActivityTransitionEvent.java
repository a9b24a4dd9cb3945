/*
 * Read-only event view: an epoch-millisecond time, a flag set and a kind code.
 */
package app.sensor;

public interface ActivityTransitionEvent {
    long getEpochMillis();

    int getFlags();

    int getKind();
}
