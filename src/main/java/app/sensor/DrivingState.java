/*
 * NamedConfiguration built with the name ONE_CMT_DRIVING and 0, exposed as a shared INSTANCE.
 */
package app.sensor;

public final class DrivingState extends NamedConfiguration {
    public static final DrivingState INSTANCE = new DrivingState();

    public DrivingState() {
        super("ONE_CMT_DRIVING", 0);
    }
}
