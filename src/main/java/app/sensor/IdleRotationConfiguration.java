/*
 * A TupleConfigurationBase subclass that adds nothing and passes 0 up.
 */
package app.sensor;

public final class IdleRotationConfiguration extends TupleConfigurationBase {
    public IdleRotationConfiguration() {
        super(0);
    }
}
