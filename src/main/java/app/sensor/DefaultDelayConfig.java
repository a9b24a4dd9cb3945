package app.sensor;

/**
 * Fixes the ConfigModel argument at 0. No settings are taken here.
 */
public final class DefaultDelayConfig extends ConfigModel {
    public DefaultDelayConfig() {
        super(0);
    }
}
