/*
 * A BaseConfig subclass that adds nothing and passes 0 to the superclass.
 */
package app.sensor;

public final class DefaultRotationConfiguration extends BaseConfig {
    public DefaultRotationConfiguration() {
        super(0);
    }
}
