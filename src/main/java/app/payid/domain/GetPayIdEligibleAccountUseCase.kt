/*
 * Fetches the list of PayID-eligible accounts for the given alias ID through PayIdApi.
 */
package app.payid.domain

import app.payid.model.PayIdAccount
import io.reactivex.rxjava3.core.Single
import payid.api.PayIdApi

class GetPayIdEligibleAccountUseCase(private val payIdRepository: PayIdApi) {

    operator fun invoke(aliasId: String): Single<List<PayIdAccount>> =
        payIdRepository.getPayIdEligibleAccount(aliasId)
}
