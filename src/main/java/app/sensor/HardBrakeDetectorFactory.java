/*
 * Dagger factory that gives each new HardBrakeDetectorImpl2 the CoroutineScope resolved from its
 * provider at get() time.
 */
package app.sensor;

public final class HardBrakeDetectorFactory
        implements dagger.internal.Factory {
  public final javax.inject.Provider<kotlinx.coroutines.CoroutineScope> provider;

  public HardBrakeDetectorFactory(javax.inject.Provider<kotlinx.coroutines.CoroutineScope> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return new HardBrakeDetectorImpl2(this.provider.get());
  }
}
