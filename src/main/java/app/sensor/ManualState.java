/*
 * Shared NamedConfiguration singleton named MANUAL, built with 0 as its second argument.
 */
package app.sensor;

public final class ManualState extends NamedConfiguration {
    public static final ManualState INSTANCE = new ManualState();

    public ManualState() {
        super("MANUAL", 0);
    }
}
