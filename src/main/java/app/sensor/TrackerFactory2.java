package app.sensor;

public final class TrackerFactory2 implements SessionFactory3 {
    public final ForwardTargetProviderWrapper graphHolder;

    public TrackerFactory2(ForwardTargetProviderWrapper graphHolder) {
        this.graphHolder = graphHolder;
    }

    @Override
    public final GeofenceClientSpy create(LocationRequester locationRequester, PayloadListener params) {
        // Only the forward target comes from the graph, and it is resolved anew on every create
        // call.
        return new GeofenceClientSpy(locationRequester, params, graphHolder.forwardTargetProvider.get());
    }
}
