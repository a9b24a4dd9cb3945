/*
 * Dagger factory for UserActivityRecognizer that combines a UserActivityRepository and an
 * ActivityTypeMapper, both taken from injected providers and held unresolved until get().
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityRecognizerFactory implements Factory<UserActivityRecognizer> {
  public final Provider<UserActivityRepository> userActivityRepositoryProvider;

  public final Provider<ActivityTypeMapper> typeMapperProvider;

  /**
   * Both
   * providers are resolved on each get(), so every call yields a new recognizer.
   */
  public ActivityRecognizerFactory(Provider<UserActivityRepository> userActivityRepositoryProvider,
      Provider<ActivityTypeMapper> typeMapperProvider) {
    this.userActivityRepositoryProvider = userActivityRepositoryProvider;
    this.typeMapperProvider = typeMapperProvider;
  }

  @Override
  public UserActivityRecognizer get() {
    // Java evaluates arguments left to right, so on each call the repository provider is resolved
    // before the mapper provider.
    return new UserActivityRecognizer(this.userActivityRepositoryProvider.get(),
        this.typeMapperProvider.get());
  }
}
