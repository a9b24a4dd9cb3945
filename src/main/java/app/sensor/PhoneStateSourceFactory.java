/*
 * Factory that makes a PhoneStateSourceImpl for each session from the given source and listener
 * plus a value from the dependency's provider.
 */
package app.sensor;

public final class PhoneStateSourceFactory implements PhoneSpyFactory {
  public final PhoneStateDependencies dependency;

  public PhoneStateSourceFactory(PhoneStateDependencies dependency) {
    this.dependency = dependency;
  }

  @Override
  public final PhoneStateSourceImpl createSession(IntegerFlowSource source, PayloadListener listener) {
    // The provider is read on every createSession call, not once when the factory is built.
    return new PhoneStateSourceImpl(source, listener, dependency.provider.get());
  }
}
