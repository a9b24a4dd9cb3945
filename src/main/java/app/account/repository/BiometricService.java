package app.account.repository;

import androidx.biometric.BiometricPrompt;

import kotlin.coroutines.Continuation;

public interface BiometricService {
    boolean isBiometricSupported();
    /**
     * True means biometrics are not enrolled; the name is negated.
     */
    boolean isBiometricsNotEnrolled();

    // Suspending call: the result is delivered through the continuation.
    Object getCryptoObject(boolean createDeviceKey, Continuation<? super BiometricPrompt.CryptoObject> continuation);
}
