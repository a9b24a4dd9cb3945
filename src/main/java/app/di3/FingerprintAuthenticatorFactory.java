package app.di3;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import app.account.repository.FingerprintAuthenticator;

import app.analytics.Analytics2;

import dq.d_2;
import dq.g;

public final class FingerprintAuthenticatorFactory implements d_2<FingerprintAuthenticator> {
    /**
     * Built by IdentityModule.provideFingerprintAuthenticationService. The
     * FingerprintManagerCompat argument is the type that FingerprintManagerCompatFactory produces.
     */
    public static FingerprintAuthenticator provideFingerprintAuthenticator(IdentityModule module, FingerprintManagerCompat fingerprintManager, Analytics2 analytics) {
        return g.d(module.provideFingerprintAuthenticationService(fingerprintManager, analytics));
    }
}
