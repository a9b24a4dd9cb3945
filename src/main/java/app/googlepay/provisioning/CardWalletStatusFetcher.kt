/*
 * Asks for the wallet status of every given token reference id and returns whichever status is
 * emitted first, subscribing on the io scheduler.
 */
package app.googlepay.provisioning

import app.card4.CardProvisioningTokenDetails
import app.wallet.provisioning.CardWalletProvisioningService
import errors.GooglePayProvisioningException
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class CardWalletStatusFetcher(
    private val googlePayCardProvisioningRepository: CardWalletProvisioningService,
) {
    fun fetchCardWalletStatuses(
        tokenReferenceIds: List<String>,
    ): Single<CardProvisioningTokenDetails> {
        return Flowable.fromIterable(tokenReferenceIds)
            .rebatchRequests(tokenReferenceIds.size)
            .subscribeOn(Schedulers.io())
            .flatMap(
                { tokenReferenceId ->
                    googlePayCardProvisioningRepository.getCardWalletStatus(
                        tokenReferenceId = tokenReferenceId,
                    ).toFlowable()
                },
                true,
            )
            .take(tokenReferenceIds.size.toLong())
            .firstOrError()
            .onErrorResumeNext { Single.error(GooglePayProvisioningException()) }
    }
}
