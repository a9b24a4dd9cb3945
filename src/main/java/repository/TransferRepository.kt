/*
 * Declares transfer operations as RxJava sources: an availability check per PayeeType, a
 * validation call that takes disclaimer options and a StringList, and the entitlement lookup that
 * invalidateEntitlementCache resets.
 */
package repository

import account.model.PayeeType
import app.account.biller.StringList
import app.account.biller.TransferDisclaimerOptions
import app.account.biller.TransferEntitlement
import app.account.biller.TransferValidationResult
import io.reactivex.rxjava3.core.Single

/**
 * Transfers between accounts; its entitlement lookup is cached until invalidateEntitlementCache.
 */
interface TransferRepository {
    fun isTransferNotAvailable(transferType: PayeeType): Single<Boolean>

    fun validateTransfer(
        transferDisclaimersOptions: TransferDisclaimerOptions,
        validateTransfer: StringList,
    ): Single<TransferValidationResult>

    fun getTransferEntitlementOptions(): Single<TransferEntitlement>

    fun invalidateEntitlementCache()
}
