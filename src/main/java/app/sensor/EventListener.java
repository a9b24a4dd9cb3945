package app.sensor;

public interface EventListener {

    /**
     * Receives engine events. Implementations decide how to handle each one.
     */
    void onEvent(EngineEvent event);
}
