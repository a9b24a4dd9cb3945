/*
 * Holds one ForegroundNotification, created with the holder and never reassigned.
 */
package app.sensor;

public final class SharedStateHolder {
    public final ForegroundNotification state = new ForegroundNotification();
}
