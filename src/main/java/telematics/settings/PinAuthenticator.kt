/*
 * Wraps the telematics SDK's Rx observer-based PIN authentication in a suspend function.
 * authenticatePin builds a request carrying the account id and suspends until a PinAuthObserver
 * resumes the continuation. The observer keeps the Disposable it receives in onSubscribe and hands
 * it back inside the result. A response resumes with Success. An error is first logged to
 * analytics and then resumes with Failure. onComplete does nothing, so resuming depends only on
 * onNext or onError.
 */
package telematics.settings

import app.analytics.Analytics2
import app.insights.DisposableHolder
import app.telemetry.TelematicsManagers
import com.talvario.sdk.types.AuthPinRequest
import com.talvario.sdk.types.AuthPinResponse
import com.talvario.sdk.types.CoreProfile
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import io.reactivex.rxjava3.core.Observer

class PinAuthenticator(
    private val telematicsManagerComponent: TelematicsManagers,
    private val dynatraceRepository: Analytics2,
) {
    /**
     * The coroutine stays suspended until the observer calls resume from onNext or onError.
     */
    suspend fun authenticatePin(pin: String, accountId: String): PinAuthResult =
        suspendCoroutine {
            telematicsManagerComponent.userManager.authenticatePin(
                AuthPinRequest(pin).withAccountId(accountId),
                PinAuthObserver(it, this),
            )
        }

    /**
     * Both outcomes carry the subscription's Disposable through DisposableHolder, so the caller
     * gets the subscription back.
     */
    sealed class PinAuthResult(disposable: Disposable) : DisposableHolder(disposable) {
        class Success(disposable: Disposable) : PinAuthResult(disposable)
        class Failure(disposable: Disposable, val throwable: Throwable) : PinAuthResult(disposable)
    }

    private class PinAuthObserver(
        private val continuation: Continuation<PinAuthResult>,
        private val authenticator: PinAuthenticator,
    ) : Observer<AuthPinResponse<CoreProfile>> {
        /**
         * Starts as an empty Disposable, so a result built before onSubscribe runs still holds a
         * non-null value.
         */
        private var subscription: Disposable = Disposable.empty()

        override fun onComplete() = Unit

        override fun onNext(response: AuthPinResponse<CoreProfile>) {
            continuation.resume(PinAuthResult.Success(subscription))
        }

        override fun onError(throwable: Throwable) {
            authenticator.dynatraceRepository.logException(
                eventLabel = "CMT -  Error on Registering the user",
                throwable = throwable,
            )

            continuation.resume(PinAuthResult.Failure(subscription, throwable))
        }

        override fun onSubscribe(d: Disposable) {
            subscription = d
        }
    }
}
