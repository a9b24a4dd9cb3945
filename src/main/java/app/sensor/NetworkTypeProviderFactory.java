/*
 * Dagger factory that builds a NetworkTypeProvider on each get call. It uses a NetworkClassifier
 * and a PermissionChecker, each taken from its own provider at that moment, so every call returns
 * a separate instance.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class NetworkTypeProviderFactory implements Factory {
    public final Provider<NetworkClassifier> classifierProvider;
    public final Provider<PermissionChecker> permissionCheckerProvider;

    public NetworkTypeProviderFactory(Provider<NetworkClassifier> classifier, Provider<PermissionChecker> permissionChecker) {
        this.classifierProvider = classifier;
        this.permissionCheckerProvider = permissionChecker;
    }

    @Override
    public final Object get() {
        return new NetworkTypeProvider(this.classifierProvider.get(), this.permissionCheckerProvider.get());
    }
}
