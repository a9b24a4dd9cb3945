/*
 * Shared instance that passes NOLO_DRIVING and 0 to NamedConfiguration.
 */
package app.sensor;

public final class NoloDrivingState extends NamedConfiguration {

    public static final NoloDrivingState INSTANCE = new NoloDrivingState();

    public NoloDrivingState() {
        super("NOLO_DRIVING", 0);
    }

}
