package app.sensor;

/**
 * Fixes the TupleConfigurationBase argument at 0. No settings are taken here.
 */
public final class DefaultDelayConfig extends TupleConfigurationBase {
    public DefaultDelayConfig() {
        super(0);
    }
}
