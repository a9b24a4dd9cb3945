/*
 * Dagger factory that constructs an AutoRevokeStatusSource from the PackageManager and IntProvider
 * supplied by its providers. A new instance is created every time get is called, and the providers
 * are queried in that order.
 */
package app.sensor;

import android.content.pm.PackageManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PackageManagerProvider2 implements Factory {
    public final Provider<PackageManager> packageManagerProvider;
    public final Provider<IntProvider> intProviderSource;

    public PackageManagerProvider2(Provider<PackageManager> packageManager, Provider<IntProvider> intProvider) {
        this.packageManagerProvider = packageManager;
        this.intProviderSource = intProvider;
    }

    @Override
    public final Object get() {
        return new AutoRevokeStatusSource(this.packageManagerProvider.get(), this.intProviderSource.get());
    }
}
