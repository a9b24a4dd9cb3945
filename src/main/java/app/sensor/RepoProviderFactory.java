/*
 * Dagger factory that passes the injected source provider, together with a provider of new
 * UnknownValueProvider instances, to VersionSelector.chooseAppStandbyBucketProvider and returns
 * the non-null result.
 */
package app.sensor;

public final class RepoProviderFactory implements dagger.internal.Factory {
    public final javax.inject.Provider<AppStandbyBucketProvider> sourceProvider;
    public final javax.inject.Provider<AppStandbyBucketProvider> dependencyProvider;

    public RepoProviderFactory(javax.inject.Provider sourceProv) {
        // The second dependency is always UnknownValueProvider, so only the source provider
        // differs between instances.
        javax.inject.Provider<AppStandbyBucketProvider> dependencyProv = UnknownValueProvider::new;
        this.sourceProvider = sourceProv;
        this.dependencyProvider = dependencyProv;
    }

    @Override
    public final Object get() {
        // The Providers themselves are passed on rather than their values, so resolving them is
        // left to the selector. A null choice makes checkNotNullFromProvides throw.
        return dagger.internal.Preconditions.checkNotNullFromProvides(VersionSelector.chooseAppStandbyBucketProvider(this.sourceProvider, this.dependencyProvider));
    }
}
