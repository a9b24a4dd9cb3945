/*
 * Suspends the caller until the telematics user manager finishes deauthorizing the device, turning
 * its Observer callbacks into one DeauthorizeResult. The callback stores the Disposable it gets in
 * onSubscribe and puts it into whichever result it resumes with. Errors go to the analytics logger
 * before the caller resumes.
 */
package telematics.settings

import app.analytics.Analytics2
import app.insights.DisposableHolder
import app.telemetry.TelematicsManagers
import com.talvario.sdk.types.DeauthorizeDeviceResponse
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import io.reactivex.rxjava3.core.Observer

class DeauthorizeDeviceUseCase(
    private val telematicsManagerComponent: TelematicsManagers,
    private val dynatraceRepository: Analytics2,
) {
    /**
     * suspendCoroutine allows only one resume, so exactly one of onNext or onError should end the
     * wait.
     */
    suspend fun deauthorizeDevice(): DeauthorizeResult = suspendCoroutine {
        telematicsManagerComponent.userManager.deauthorize(
            DeauthorizeCallback(it, this),
        )
    }

    sealed class DeauthorizeResult(disposable: Disposable) : DisposableHolder(disposable) {
        class DeauthorizeSuccess(disposable: Disposable) : DeauthorizeResult(disposable)
        class DeauthorizeFailure(disposable: Disposable, private val throwable: Throwable) : DeauthorizeResult(disposable)
    }

    private class DeauthorizeCallback(
        private val continuation: Continuation<DeauthorizeResult>,
        private val deauthorizeDevice: DeauthorizeDeviceUseCase,
    ) : Observer<DeauthorizeDeviceResponse> {
        /**
         * Stays an empty Disposable until onSubscribe runs.
         */
        private var disposable: Disposable = Disposable.empty()

        override fun onSubscribe(d: Disposable) {
            disposable = d
        }

        override fun onError(throwable: Throwable) {
            deauthorizeDevice.dynatraceRepository.logException(
                "CMT -  Error on de-registering the user",
                throwable = throwable,
            )
            // The error is logged first, then the failure result resumes the caller.
            continuation.resume(DeauthorizeResult.DeauthorizeFailure(disposable, throwable))
        }

        override fun onComplete() {
            // We do not have on completion behaviour!
        }

        override fun onNext(response: DeauthorizeDeviceResponse) {
            // The response content is ignored, so any onNext counts as success.
            continuation.resume(DeauthorizeResult.DeauthorizeSuccess(disposable))
        }
    }
}
