/*
 * Holds a provider of ActivityRecognitionMapper that is taken from the shared ObjectFactory
 * instance through a raw cast.
 */
package app.sensor;

import javax.inject.Provider;

public final class ActivityMapperHolder {
  public final Provider<ActivityRecognitionMapper> mapperProvider;

  public ActivityMapperHolder() {
    this.mapperProvider = (Provider<ActivityRecognitionMapper>) (Provider) ObjectFactory.InstanceHolder.INSTANCE;
  }
}
