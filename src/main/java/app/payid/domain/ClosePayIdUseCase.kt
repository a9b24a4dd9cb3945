/*
 * Closes a PayID by passing the OTP verification payload straight to PayIdApi and returning its
 * status message unchanged.
 */
package app.payid.domain

import app.payid.model.PayIdOtpVerification
import app.payid.model.StatusMessage
import io.reactivex.rxjava3.core.Single
import payid.api.PayIdApi

class ClosePayIdUseCase(private val payIdRepository: PayIdApi) {

    operator fun invoke(closePayId: PayIdOtpVerification): Single<StatusMessage> =
        payIdRepository.closePayId(closePayId)
}
