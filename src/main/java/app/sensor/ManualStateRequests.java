package app.sensor;

/**
 * Exposes manual state to callers as a StateFlow they can observe.
 */
public interface ManualStateRequests {
    app.flow.core.StateFlow createClient();
}
