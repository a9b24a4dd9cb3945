/*
 * Builds a BiometricService from an Analytics2 and a BiometricManager via
 * IdentityModule.provideBiometricService. get() resolves both providers, analytics first, then
 * passes them through the static provide method, which throws NullPointerException when the module
 * returns null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import androidx.biometric.BiometricManager;

import app.account.repository.BiometricService;

import app.analytics.Analytics2;


public final class BiometricServiceFactory implements Factory<BiometricService> {
  private final IdentityModule module;
  private final Provider<Analytics2> analyticsProvider;
  private final Provider<BiometricManager> biometricManagerProvider;

  /**
   * The BiometricManager provider can be a BiometricManagerFactory, since that class is a Factory
   * of the same type.
   */
  public BiometricServiceFactory(IdentityModule module, Provider<Analytics2> analyticsProvider, Provider<BiometricManager> biometricManagerProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
    this.biometricManagerProvider = biometricManagerProvider;
  }

  @Override
  public BiometricService get() {
    return provideBiometricService(module, analyticsProvider.get(), biometricManagerProvider.get());
  }

  public static BiometricServiceFactory create(IdentityModule module, Provider<Analytics2> analyticsProvider, Provider<BiometricManager> biometricManagerProvider) {
    return new BiometricServiceFactory(module, analyticsProvider, biometricManagerProvider);
  }

    /**
     * Argument order here is analytics then manager, the same order the module method takes.
     */
    public static BiometricService provideBiometricService(IdentityModule module, Analytics2 analytics, BiometricManager biometricManager) {
        return Preconditions.checkNotNullFromProvides(module.provideBiometricService(analytics, biometricManager));
    }
}
