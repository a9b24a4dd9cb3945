package app.sensor;

/**
 * Supplies a new {@link PlaybackScreenStateSource} on each request.
 */
public final class WorkerFactory implements dagger.internal.Factory<PlaybackScreenStateSource> {

  @Override
  public final PlaybackScreenStateSource get() {
    // Returns a new source on each call.
    return new PlaybackScreenStateSource();
  }

  /**
   * Holds the shared {@link WorkerFactory} instance.
   */
  public static final class WorkerFactoryHolder {
    /**
     * The shared factory; the sources it makes are not shared.
     */
    public static final WorkerFactory INSTANCE = new WorkerFactory();
  }
}
