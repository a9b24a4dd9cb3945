/*
 * Process-wide singleton, created at class load, holding one shared EventBuffer.
 */
package app.sensor;

public final class AppHolder {
    public static final AppHolder INSTANCE = new AppHolder();
    public final EventBuffer store = new EventBuffer();
}
