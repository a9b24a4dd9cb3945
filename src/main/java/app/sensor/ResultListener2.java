package app.sensor;

/**
 * Switches the filter engine on (with its parameters) or off.
 */
public interface ResultListener2 {
    void onResult(boolean enabled, FilterEngineConfigParams filterEngineConfigParams);
}
