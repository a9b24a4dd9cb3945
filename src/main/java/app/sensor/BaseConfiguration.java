/*
 * Abstract configuration base; both constructors end in FallbackBase(0), and the defaults argument
 * is ignored.
 */
package app.sensor;

/**
 * Base type for configurations.
 */
public abstract class BaseConfiguration extends FallbackBase {
    public BaseConfiguration() {
        super(0);
    }

    public BaseConfiguration(int defaults) {
        this();
    }
}
