/*
 * Shared instance that passes NOLO_MOVING and 0 to NamedConfiguration.
 */
package app.sensor;

public final class NoloMovingState extends NamedConfiguration {

    public static final NoloMovingState INSTANCE = new NoloMovingState();

    public NoloMovingState() {
        super("NOLO_MOVING", 0);
    }

}
