package app.di3;

import android.content.Context;

import androidx.biometric.BiometricManager;

import dq.d_2;
import dq.g;

public final class BiometricManagerFactory implements d_2<BiometricManager> {
    /**
     * Derived from the Context by SystemServiceModule. BiometricServiceFactory consumes this type.
     */
    public static BiometricManager provideBiometricManager(SystemServiceModule module, Context context) {
        return g.d(module.provideBiometricManager(context));
    }
}
