/*
 * Named configuration "NOLO_STILL" with value 0, shared through INSTANCE, though the constructor
 * stays public.
 */
package app.sensor;

public final class NoloStillMode extends NamedConfiguration {

    public NoloStillMode(){
        super("NOLO_STILL", 0);
    }

    public static final NoloStillMode INSTANCE = new NoloStillMode();
}
