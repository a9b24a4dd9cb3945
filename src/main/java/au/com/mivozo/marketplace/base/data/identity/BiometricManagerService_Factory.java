/*
 * Produces BiometricManagerService objects for Dagger from an Analytics2 provider and a
 * BiometricManager provider. Both are stored unchanged and queried on each get() call, Analytics2
 * first. newInstance then calls the service constructor with the two values.
 */
package au.com.mivozo.marketplace.base.data.identity;

import androidx.biometric.BiometricManager;

import app.analytics.Analytics2;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class BiometricManagerService_Factory implements Factory<BiometricManagerService> {
  private final Provider<Analytics2> dynatraceRepositoryProvider;

  private final Provider<BiometricManager> biometricManagerProvider;

  public BiometricManagerService_Factory(Provider<Analytics2> dynatraceRepositoryProvider,
      Provider<BiometricManager> biometricManagerProvider) {
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
    this.biometricManagerProvider = biometricManagerProvider;
  }

  @Override
  public BiometricManagerService get() {
    // Each call builds a separate BiometricManagerService around whatever the two providers return
    // at that moment.
    return newInstance(dynatraceRepositoryProvider.get(), biometricManagerProvider.get());
  }

  public static BiometricManagerService_Factory create(
      Provider<Analytics2> dynatraceRepositoryProvider,
      Provider<BiometricManager> biometricManagerProvider) {
    return new BiometricManagerService_Factory(dynatraceRepositoryProvider, biometricManagerProvider);
  }

  /**
   * The parameter order here, Analytics2 then BiometricManager, mirrors the service constructor.
   */
  public static BiometricManagerService newInstance(Analytics2 dynatraceRepository,
      BiometricManager biometricManager) {
    return new BiometricManagerService(dynatraceRepository, biometricManager);
  }
}
