package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityRecognizerFactory implements Factory<UserActivityRecognizer> {
  public final Provider<UserActivityRepository> userActivityRepositoryProvider;

  public final Provider<ActivityTypeMapper> typeMapperProvider;

  /**
   * The type mapper arrives as a concrete factory but is stored as a plain provider. Both
   * providers are resolved on each get(), so every call yields a new recognizer.
   */
  public ActivityRecognizerFactory(Provider<UserActivityRepository> userActivityRepositoryProvider,
      ActivityTypeMapperFactory typeMapperProvider) {
    this.userActivityRepositoryProvider = userActivityRepositoryProvider;
    this.typeMapperProvider = typeMapperProvider;
  }

  @Override
  public UserActivityRecognizer get() {
    return new UserActivityRecognizer(this.userActivityRepositoryProvider.get(),
        this.typeMapperProvider.get());
  }
}
