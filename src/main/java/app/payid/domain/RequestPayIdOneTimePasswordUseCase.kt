/*
 * Asks PayIdApi to request a one-time password for the given alias ID and PayIdAction, completing
 * without a value once the call finishes.
 */
package app.payid.domain

import app.payid.PayIdAction
import io.reactivex.rxjava3.core.Completable
import payid.api.PayIdApi

class RequestPayIdOneTimePasswordUseCase(
    private val payIdRepository: PayIdApi,
) {

    operator fun invoke(
        aliasId: String,
        requestOneTimePasswordAction: PayIdAction
    ): Completable = payIdRepository.requestPayIdOneTimePassword(
        aliasId,
        requestOneTimePasswordAction
    )
}
