/*
 * Fetches the registered PayIDs as a Single list straight from PayIdApi.
 */
package app.payid.domain

import app.payid.model.RegisteredPayId
import io.reactivex.rxjava3.core.Single
import payid.api.PayIdApi

class GetRegisteredPayIdsUseCase(private val payIdRepository: PayIdApi) {

    operator fun invoke(): Single<List<RegisteredPayId>> =
        payIdRepository.getRegisteredPayIds()
}
