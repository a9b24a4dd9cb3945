package app.di3;

import androidx.biometric.BiometricManager;

import app.account.repository.BiometricService;

import app.analytics.Analytics2;

import dq.d_2;
import dq.g;

public final class BiometricServiceFactory implements d_2<BiometricService> {
    /**
     * Analytics comes before biometricManager, both here and in
     * IdentityModule.provideBiometricService. Keep the two signatures aligned.
     */
    public static BiometricService provideBiometricService(IdentityModule module, Analytics2 analytics, BiometricManager biometricManager) {
        return g.d(module.provideBiometricService(analytics, biometricManager));
    }
}
