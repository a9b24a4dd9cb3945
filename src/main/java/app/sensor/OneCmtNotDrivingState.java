/*
 * NamedConfiguration singleton carrying the name ONE_CMT_NOT_DRIVING and 0 as its second argument.
 */
package app.sensor;

public final class OneCmtNotDrivingState extends NamedConfiguration {
    public static final OneCmtNotDrivingState INSTANCE = new OneCmtNotDrivingState();

    public OneCmtNotDrivingState() {
        super("ONE_CMT_NOT_DRIVING", 0);
    }
}
