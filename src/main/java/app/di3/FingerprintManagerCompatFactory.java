package app.di3;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import dq.d_2;
import dq.g;

public final class FingerprintManagerCompatFactory implements d_2<FingerprintManagerCompat> {
    /**
     * Built from the Context by SystemServiceModule.provideFingerprintManager.
     * FingerprintAuthenticatorFactory consumes this type.
     */
    public static FingerprintManagerCompat provideFingerprintManagerCompat(SystemServiceModule module, Context context) {
        return g.d(module.provideFingerprintManager(context));
    }
}
