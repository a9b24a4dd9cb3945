/*
 * Builds an AudioStateCollector from an AudioStateSource and a TimeSource, asking both stored
 * providers again on every get call.
 */
package app.sensor;

/**
 * Creates an AudioStateCollector from its audio state source and time source providers.
 */
public final class AudioStateCollector_Factory implements dagger.internal.Factory<AudioStateCollector> {
  public final javax.inject.Provider<AudioStateSource> audioStateSourceProvider;
  public final javax.inject.Provider<TimeSource> timeSourceProvider;

  @Override
  public final AudioStateCollector get() {
    // The audio state source is fetched before the time source, matching the collector
    // constructor's parameter order.
    return new AudioStateCollector(this.audioStateSourceProvider.get(), this.timeSourceProvider.get());
  }

  public AudioStateCollector_Factory(javax.inject.Provider<AudioStateSource> audioStateSourceProvider, javax.inject.Provider<TimeSource> provider2) {
    this.audioStateSourceProvider = audioStateSourceProvider;
    this.timeSourceProvider = provider2;
  }
}
