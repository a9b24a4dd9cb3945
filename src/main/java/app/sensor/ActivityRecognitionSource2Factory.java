/*
 * Dagger factory that builds a new ActivityRecognitionSource2 on each get(), feeding it a mapper
 * from the shared ObjectFactory instance.
 */
package app.sensor;

public final class ActivityRecognitionSource2Factory
        implements dagger.internal.Factory {
  public final javax.inject.Provider<ActivityRecognitionMapper> mapperProvider;

  public ActivityRecognitionSource2Factory() {

    // The cast through the raw Provider is unchecked, so a provider yielding another type would
    // only fail with ClassCastException at get().
    this.mapperProvider = (javax.inject.Provider<ActivityRecognitionMapper>) (javax.inject.Provider) ObjectFactory.InstanceHolder.INSTANCE;
  }

  @Override
  public final Object get() {
    ActivityRecognitionMapper activityRecognitionMapper = this.mapperProvider.get();
    return new ActivityRecognitionSource2(activityRecognitionMapper);
  }
}
