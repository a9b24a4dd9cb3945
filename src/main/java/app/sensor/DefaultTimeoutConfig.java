/*
 * A BaseConfig subclass whose superclass argument is fixed at 0.
 */
package app.sensor;

public final class DefaultTimeoutConfig extends BaseConfig {
    public DefaultTimeoutConfig() {
        super(0);
    }
}
