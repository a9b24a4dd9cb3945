/*
 * Declares fingerprint authentication as two capability checks, a call that starts authentication
 * and returns a stream of results, and a cancel call. Starting can throw checked key-store, key
 * and cipher exceptions before any stream is returned, so callers must handle those synchronously.
 */
package app.account.repository;

import app.auth7.FingerprintAuthenticationResult;
import io.reactivex.rxjava3.core.Observable;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;

import javax.crypto.NoSuchPaddingException;

public interface FingerprintAuthenticator {
    boolean isFingerprintSupported();
    boolean hasRegisteredFingerprints();
    Observable<FingerprintAuthenticationResult> startAuthentication() throws InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, NoSuchPaddingException;
    void cancelAuthentication();
}
