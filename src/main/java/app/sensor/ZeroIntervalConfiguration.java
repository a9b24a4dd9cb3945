/*
 * FallbackBase subclass whose only constructor passes 0 to its parent.
 */
package app.sensor;

public final class ZeroIntervalConfiguration extends FallbackBase {
    public ZeroIntervalConfiguration() {
        super(0);
    }
}
