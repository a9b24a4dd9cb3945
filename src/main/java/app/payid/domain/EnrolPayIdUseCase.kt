/*
 * Enrols a new PayID by posting the EnrolPayId request through PayIdApi and emitting its response
 * message.
 */
package app.payid.domain

import app.payid.model.EnrolPayId
import app.payid.model.PayIdMessage
import io.reactivex.rxjava3.core.Single
import payid.api.PayIdApi

class EnrolPayIdUseCase(private val payIdRepository: PayIdApi) {

    operator fun invoke(enrolPayId: EnrolPayId): Single<PayIdMessage> =
        payIdRepository.postEnrolPayId(enrolPayId)
}
