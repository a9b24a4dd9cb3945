/*
 * Named configuration "UBI_DRIVING" with value 0, shared through INSTANCE.
 */
package app.sensor;

public final class UbiDrivingMode extends NamedConfiguration {
    public UbiDrivingMode() {
        super("UBI_DRIVING", 0);
    }

    public static final UbiDrivingMode INSTANCE = new UbiDrivingMode();
}
