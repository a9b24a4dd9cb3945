package au.com.mivozo.marketplace.base.data.identity;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import app.analytics.Analytics2;

import cs.a_2;

import dq.d_2;

/**
 * Wraps a FingerprintManagerCompat supplier and an Analytics2 supplier. Neither is read until
 * get() is called.
 */
public final class FingerprintAuthenticationService_Factory implements d_2<FingerprintAuthenticationService> {
  private final a_2<FingerprintManagerCompat> fingerprintManagerProvider;

  private final a_2<Analytics2> dynatraceRepositoryProvider;

  public FingerprintAuthenticationService_Factory(
      a_2<FingerprintManagerCompat> fingerprintManagerProvider,
      a_2<Analytics2> dynatraceRepositoryProvider) {
    this.fingerprintManagerProvider = fingerprintManagerProvider;
    this.dynatraceRepositoryProvider = dynatraceRepositoryProvider;
  }

  @Override
  public FingerprintAuthenticationService get() {
    // Fingerprint manager first, Analytics2 second, matching the constructor. Each call returns a
    // new service.
    return newInstance(fingerprintManagerProvider.get(), dynatraceRepositoryProvider.get());
  }

  public static FingerprintAuthenticationService_Factory create(
      a_2<FingerprintManagerCompat> fingerprintManagerProvider,
      a_2<Analytics2> dynatraceRepositoryProvider) {
    return new FingerprintAuthenticationService_Factory(fingerprintManagerProvider, dynatraceRepositoryProvider);
  }

  public static FingerprintAuthenticationService newInstance(
      FingerprintManagerCompat fingerprintManager, Analytics2 dynatraceRepository) {
    return new FingerprintAuthenticationService(fingerprintManager, dynatraceRepository);
  }
}
