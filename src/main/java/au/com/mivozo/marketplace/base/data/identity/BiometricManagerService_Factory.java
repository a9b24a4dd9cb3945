package au.com.mivozo.marketplace.base.data.identity;

import androidx.biometric.BiometricManager;

import app.analytics.Analytics2;

import cs.a_2;

import dq.d_2;

/**
 * Here Analytics2 is the first parameter and BiometricManager the second. That order is unlike
 * most factories in this package, where Analytics2 comes last.
 */
public final class BiometricManagerService_Factory implements d_2<BiometricManagerService> {
  private final a_2<Analytics2> dynatraceRepositoryProvider;

  private final a_2<BiometricManager> biometricManagerProvider;

  public BiometricManagerService_Factory(a_2<Analytics2> dynatraceRepositoryProvider,
      a_2<BiometricManager> biometricManagerProvider) {
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
    this.biometricManagerProvider = biometricManagerProvider;
  }

  @Override
  public BiometricManagerService get() {
    // Analytics2 is fetched before BiometricManager. A new BiometricManagerService is built on
    // every call.
    return newInstance(dynatraceRepositoryProvider.get(), biometricManagerProvider.get());
  }

  public static BiometricManagerService_Factory create(
      a_2<Analytics2> dynatraceRepositoryProvider,
      a_2<BiometricManager> biometricManagerProvider) {
    return new BiometricManagerService_Factory(dynatraceRepositoryProvider, biometricManagerProvider);
  }

  public static BiometricManagerService newInstance(Analytics2 dynatraceRepository,
      BiometricManager biometricManager) {
    return new BiometricManagerService(dynatraceRepository, biometricManager);
  }
}
