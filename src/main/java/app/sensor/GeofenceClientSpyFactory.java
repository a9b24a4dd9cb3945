package app.sensor;

/**
 * Creates a GeofenceClientSpy bound to the given requester and listener.
 */
public interface GeofenceClientSpyFactory {
    GeofenceClientSpy create(LocationRequester locationRequester, PayloadListener payloadListener);
}
