package app.sensor;

/**
 * Creates an AudioStateCollector from its audio state source and time source providers.
 */
public final class AudioStateCollector_Factory implements dq.d_2<AudioStateCollector> {
  public final cs.a_2<AudioStateSource> audioStateSourceProvider;
  public final cs.a_2<TimeSource> timeSourceProvider;

  @Override
  public final AudioStateCollector get() {
    // Each get builds a new collector from fresh lookups, audio state source first, then time
    // source.
    return new AudioStateCollector(this.audioStateSourceProvider.get(), this.timeSourceProvider.get());
  }

  public AudioStateCollector_Factory(cs.a_2<AudioStateSource> audioStateSourceProvider, cs.a_2<TimeSource> provider2) {
    this.audioStateSourceProvider = audioStateSourceProvider;
    this.timeSourceProvider = provider2;
  }
}
