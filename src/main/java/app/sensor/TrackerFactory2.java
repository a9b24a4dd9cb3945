package app.sensor;

public final class TrackerFactory2 implements SessionFactory3 {
    public final javax.inject.Provider<GeofenceEventMapper> forwardTargetProvider;

    public TrackerFactory2(javax.inject.Provider<GeofenceEventMapper> forwardTargetProvider) {
        this.forwardTargetProvider = forwardTargetProvider;
    }

    @Override
    public final GeofenceClientSpy create(LocationRequester locationRequester, PayloadListener params) {
        // Only the forward target comes from the graph, and it is resolved anew on every create
        // call.
        return new GeofenceClientSpy(locationRequester, params, forwardTargetProvider.get());
    }
}
