package app.sensor;

/**
 * Exposes manual state to callers as a StateFlow they can observe.
 */
public interface ManualStateRequests {
    kotlinx.coroutines.flow.StateFlow<app.core.DrivingState> createClient();
}
