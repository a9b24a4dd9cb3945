package app.sensor;

import dagger.internal.Factory;

public final class TriggerRecognitionConfigFactory implements Factory {
    public final javax.inject.Provider<UserActivityRepository> repositoryProvider;

    public final javax.inject.Provider<ActivityTypeMapper> activityTypeMapperProvider;

    /**
     * The mapper must be passed as its concrete factory type. The raw repository provider must
     * supply a UserActivityRepository.
     */
    public TriggerRecognitionConfigFactory(javax.inject.Provider repositoryProvider,
                      ActivityTypeMapperFactory activityTypeMapperProvider) {
        this.repositoryProvider = repositoryProvider;
        this.activityTypeMapperProvider = activityTypeMapperProvider;
    }

    @Override
    public final Object get() {
        return new TriggerRecognitionConfig(repositoryProvider.get(), activityTypeMapperProvider.get());
    }
}
