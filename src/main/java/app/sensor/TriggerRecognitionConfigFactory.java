/*
 * Dagger factory that builds a new TriggerRecognitionConfig from a UserActivityRepository and an
 * ActivityTypeMapper on each get().
 */
package app.sensor;

import dagger.internal.Factory;

public final class TriggerRecognitionConfigFactory implements Factory {
    public final javax.inject.Provider<UserActivityRepository> repositoryProvider;

    public final javax.inject.Provider<ActivityTypeMapper> activityTypeMapperProvider;

    /**
     * The raw providers must supply a UserActivityRepository and an ActivityTypeMapper.
     */
    public TriggerRecognitionConfigFactory(javax.inject.Provider repositoryProvider,
                      javax.inject.Provider activityTypeMapperProvider) {
        this.repositoryProvider = repositoryProvider;
        this.activityTypeMapperProvider = activityTypeMapperProvider;
    }

    @Override
    public final Object get() {
        // The raw constructor parameters sit in typed fields, so a provider of another type fails
        // with ClassCastException here rather than at construction.
        return new TriggerRecognitionConfig(repositoryProvider.get(), activityTypeMapperProvider.get());
    }
}
