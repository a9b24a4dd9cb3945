package app.sensor;

/**
 * Supplies one bt.g for callers to collect.
 */
public interface FlowSource {
    bt.g flow();
}
