package app.sensor;

/**
 * Exposes the enabled flag as a kotlinx.coroutines.flow.StateFlow of Boolean for observers.
 */
public interface BooleanFlowProvider {
    kotlinx.coroutines.flow.StateFlow<Boolean> observeEnabled();
}
