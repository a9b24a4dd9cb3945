/*
 * FallbackBase subclass whose no-argument constructor passes 0 to FallbackBase.
 */
package app.sensor;

public final class DefaultProvider extends FallbackBase {
    public DefaultProvider() {
        super(0);
    }
}
