package app.sensor;

public final class RequestHandlerFactory implements SessionFactory2 {
    public final UnusedHolder owner;

    public RequestHandlerFactory(UnusedHolder owner) {
        this.owner = owner;
    }

    /**
     * Each call wraps the given source in a new DelegatingSensorSource, so no session is shared.
     */
    @Override  // app.sensor.SessionFactory2
    public final DelegatingSensorSource createSession(ItemFlowSource source) {
        return new DelegatingSensorSource(source);
    }
}
