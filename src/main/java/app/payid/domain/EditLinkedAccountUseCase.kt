/*
 * Changes the account linked to a PayID by forwarding the OTP challenge to PayIdApi and emitting
 * the registered PayID result.
 */
package app.payid.domain

import app.payid.model.OtpChallenge
import app.payid.model.RegisteredPayIdResult
import io.reactivex.rxjava3.core.Single
import payid.api.PayIdApi

class EditLinkedAccountUseCase(private val payIdRepository: PayIdApi) {

    operator fun invoke(editLinkedAccount: OtpChallenge): Single<RegisteredPayIdResult> =
        payIdRepository.editLinkedAccount(editLinkedAccount)
}
