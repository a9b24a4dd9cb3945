/*
 * Builds FingerprintAuthenticationService objects for Dagger from a FingerprintManagerCompat
 * provider and an Analytics2 provider. The factory keeps both providers. On every get() call it
 * resolves them in that order and forwards the values to newInstance, which invokes the service
 * constructor.
 */
package au.com.mivozo.marketplace.base.data.identity;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import app.analytics.Analytics2;

import javax.inject.Provider;
import dagger.internal.Factory;
public final class FingerprintAuthenticationService_Factory implements Factory<FingerprintAuthenticationService> {
  private final Provider<FingerprintManagerCompat> fingerprintManagerProvider;

  private final Provider<Analytics2> dynatraceRepositoryProvider;

  public FingerprintAuthenticationService_Factory(
      Provider<FingerprintManagerCompat> fingerprintManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    this.fingerprintManagerProvider = fingerprintManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public FingerprintAuthenticationService get() {
    // Providers are consulted on every call rather than once, so each call returns a new service
    // holding whatever fingerprint manager the provider currently yields.
    return newInstance(fingerprintManagerProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static FingerprintAuthenticationService_Factory create(
      Provider<FingerprintManagerCompat> fingerprintManagerProvider,
      Provider<Analytics2> dynatraceRepositoryProvider) {
    return new FingerprintAuthenticationService_Factory(fingerprintManagerProvider, dynatraceRepositoryProvider);
  }

  /**
   * Static path for building from ready values, keeping the constructor's parameter order.
   */
  public static FingerprintAuthenticationService newInstance(
      FingerprintManagerCompat fingerprintManager, Analytics2 dynatraceRepository) {
    return new FingerprintAuthenticationService(fingerprintManager, dynatraceRepository);
  }
}
