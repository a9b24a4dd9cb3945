/*
 * BaseConfig subclass whose only behaviour is passing 0 to its parent.
 */
package app.sensor;

public final class DatabaseConfiguration extends BaseConfig {
    public DatabaseConfiguration() {
        super(0);
    }
}
