/*
 * Wraps the given ItemFlowSource in a new DelegatingSensorSource on every createSession call,
 * keeping the UnusedHolder it was built with as owner.
 */
package app.sensor;

public final class ScreenStateSpyFactory_Impl implements ScreenStateSpyFactory {
    public final UnusedHolder owner;

    public ScreenStateSpyFactory_Impl(UnusedHolder owner) {
        this.owner = owner;
    }

    @Override  // app.sensor.ScreenStateSpyFactory
    public final DelegatingSensorSource createSession(ItemFlowSource source) {
        return new DelegatingSensorSource(source);
    }
}
