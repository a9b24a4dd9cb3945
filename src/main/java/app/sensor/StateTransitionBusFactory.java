/*
 * Stateless Dagger factory, shared via Holder.INSTANCE, that returns a new StateTransitionBus on
 * every get() call.
 */
package app.sensor;

public final class StateTransitionBusFactory implements dagger.internal.Factory<StateTransitionBus> {

  public static final class Holder {

    public static final StateTransitionBusFactory INSTANCE = new StateTransitionBusFactory();

  }
  @Override
  public final StateTransitionBus get() {
    return new StateTransitionBus();
  }
}
