/*
 * Forwards the engine listener's calls to a SensorEngineCallback. Engine events go to
 * onStatusChanged, phone impact messages to onError, and tag impact messages to onMessage. Each
 * method returns 0 once the callback returns; an exception from the callback propagates instead.
 */
package app.sensor;

import app.core.SensorEngineCallback;

import com.talvario.FilterEngine.EngineEventListener;

public final class EngineEventAdapter implements EngineEventListener {
    public final SensorEngineCallback listener;

    public EngineEventAdapter(SensorEngineCallback listener) {
        this.listener = listener;
    }

    @Override
    public final int onEngineEvent(int eventType, int parameter) {
        listener.onStatusChanged(eventType, parameter);
        return 0;
    }

    @Override
    public final int onPhoneImpactEvent(String message) {
        listener.onError(message);
        return 0;
    }

    @Override
    public final int onTagImpactEvent(String message) {
        listener.onMessage(message);
        return 0;
    }
}
