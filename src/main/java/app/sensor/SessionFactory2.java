package app.sensor;

public interface SessionFactory2 {
    /**
     * Single method. The ItemFlowSource is supplied by the caller on each call rather than
     * injected.
     */
    DelegatingSensorSource createSession(ItemFlowSource jurisdictionDataSource);
}
