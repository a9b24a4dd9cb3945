/*
 * Builds a FingerprintAuthenticator from androidx FingerprintManagerCompat and an Analytics2 via
 * IdentityModule.provideFingerprintAuthenticationService. get() resolves the manager first and
 * analytics second. The static provide method then forwards them and throws NullPointerException
 * if the module returns null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import app.account.repository.FingerprintAuthenticator;

import app.analytics.Analytics2;


public final class FingerprintAuthenticatorFactory implements Factory<FingerprintAuthenticator> {
  private final IdentityModule module;
  /**
   * FingerprintManagerCompatFactory produces this type from a Context, so it can back this
   * provider.
   */
  private final Provider<FingerprintManagerCompat> fingerprintManagerProvider;
  private final Provider<Analytics2> analyticsProvider;

  public FingerprintAuthenticatorFactory(IdentityModule module, Provider<FingerprintManagerCompat> fingerprintManagerProvider, Provider<Analytics2> analyticsProvider) {
    this.module = module;
    this.fingerprintManagerProvider = fingerprintManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * No authenticator is kept between calls; each call resolves both providers and asks the module
   * again.
   */
  @Override
  public FingerprintAuthenticator get() {
    return provideFingerprintAuthenticator(module, fingerprintManagerProvider.get(), analyticsProvider.get());
  }

  public static FingerprintAuthenticatorFactory create(IdentityModule module, Provider<FingerprintManagerCompat> fingerprintManagerProvider, Provider<Analytics2> analyticsProvider) {
    return new FingerprintAuthenticatorFactory(module, fingerprintManagerProvider, analyticsProvider);
  }

    /**
     * Argument order matches the module call: manager, then analytics.
     */
    public static FingerprintAuthenticator provideFingerprintAuthenticator(IdentityModule module, FingerprintManagerCompat fingerprintManager, Analytics2 analytics) {
        return Preconditions.checkNotNullFromProvides(module.provideFingerprintAuthenticationService(fingerprintManager, analytics));
    }
}
