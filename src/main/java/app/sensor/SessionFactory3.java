package app.sensor;

/**
 * Creates a GeofenceClientSpy bound to the given requester and listener.
 */
public interface SessionFactory3 {
    GeofenceClientSpy create(LocationRequester locationRequester, PayloadListener payloadListener);
}
