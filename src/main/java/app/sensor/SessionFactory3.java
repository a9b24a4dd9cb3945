package app.sensor;

/**
 * Creates a GeofenceEventForwarder bound to the given requester and listener.
 */
public interface SessionFactory3 {
    GeofenceEventForwarder create(LocationRequester locationRequester, PayloadListener payloadListener);
}
