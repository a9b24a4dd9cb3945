package app.sensor;

/**
 * Exposes the enabled flag as a bt.m0_2 of Boolean for observers.
 */
public interface BooleanFlowProvider {
    bt.m0_2<Boolean> observeEnabled();
}
