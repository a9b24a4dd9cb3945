/*
 * Verifies a PayID of the given type through TransferToOthersRepository rather than PayIdApi and
 * emits the matching alias item.
 */
package app.payid.domain

import app.payid.model.PayIdAliasItem
import io.reactivex.rxjava3.core.Single
import repository.TransferToOthersRepository

class VerifyPayIdUseCase(private val transferToOthersRepository: TransferToOthersRepository) {

    operator fun invoke(payId: String, payIdType: String): Single<PayIdAliasItem> {
        return transferToOthersRepository.verifyPayId(payId, payIdType)
    }
}
