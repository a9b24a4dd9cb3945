/*
 * Factory that builds GeofenceClientSpy instances. It combines a caller-supplied LocationRequester
 * and PayloadListener with an injected GeofenceEventMapper.
 */
package app.sensor;

public final class GeofenceClientSpyFactory_Impl implements GeofenceClientSpyFactory {
    public final javax.inject.Provider<GeofenceEventMapper> forwardTargetProvider;

    public GeofenceClientSpyFactory_Impl(javax.inject.Provider<GeofenceEventMapper> forwardTargetProvider) {
        this.forwardTargetProvider = forwardTargetProvider;
    }

    @Override
    public final GeofenceClientSpy create(LocationRequester locationRequester, PayloadListener params) {
        // The mapper is fetched from its provider on every create call; it is not cached.
        return new GeofenceClientSpy(locationRequester, params, forwardTargetProvider.get());
    }
}
