/*
 * Starts fingerprint authentication and returns its result stream. An exception thrown while the
 * stream is being created becomes an error emission, so callers handle every failure through the
 * Observable.
 */
package app.auth8

import app.account.repository.FingerprintAuthenticator
import app.auth7.FingerprintAuthenticationResult
import io.reactivex.rxjava3.core.Observable

class StartFingerprintAuthenticationUseCase(
    private val fingerprintAuthenticationRepository: FingerprintAuthenticator
) {
    fun startAuthentication(): Observable<FingerprintAuthenticationResult> {
        return try {
            fingerprintAuthenticationRepository.startAuthentication()
        } catch (e: Exception) {
            Observable.error(e)
        }
    }
}
