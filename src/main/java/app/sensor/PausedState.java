/*
 * The shared INSTANCE passes the name PAUSED and 0 to NamedConfiguration.
 */
package app.sensor;

public final class PausedState extends NamedConfiguration {
    public static final PausedState INSTANCE = new PausedState();

    public PausedState() {
        super("PAUSED", 0);
    }
}
