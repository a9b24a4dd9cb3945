/*
 * Sends a register-redraw request for one account, then invalidates that account's loan management
 * cache.
 */
package loan.usecase

import app.cashback.model.RegisterRedrawConfirmation
import io.reactivex.rxjava3.core.Single
import au.com.mivozo.marketplace.banking.loancashback.data.service.LoanManagementService

/**
 * Use case that invalidates cache after registering for redraw
 */
class RegisterRedrawWithInvalidation(
    private val loanManagementRepository: LoanManagementService,
) {
    /**
     * doFinally runs after success, error or disposal, so cached data is dropped even when the
     * request fails. Nothing happens until the Single is subscribed.
     */
    fun registerRedrawAndInvalidate(accountId: String): Single<RegisterRedrawConfirmation> =
        loanManagementRepository
            .requestRegisterRedraw(accountId)
            .doFinally { loanManagementRepository.invalidateLoanManagementCache(accountId) }
}
