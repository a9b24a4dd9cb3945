package app.sensor;

/**
 * Supplies one kotlinx.coroutines.flow.Flow for callers to collect.
 */
public interface FlowSource {
    kotlinx.coroutines.flow.Flow flow();
}
