/*
 * Forwards an account ID to LoanManagementService.getManageLoan and returns its Single as is, with
 * no mapping, caching or error handling.
 */
package loan.usecase

import app.cashback.model.ManageLoan as ManageLoanSection
import io.reactivex.rxjava3.core.Single
import au.com.mivozo.marketplace.banking.loancashback.data.service.LoanManagementService

/**
 * Use case to fetch manage loan data
 */
class ManageLoanUseCase(
    private val loanManagementRepository: LoanManagementService,
) {
    fun fetchManageLoan(accountId: String): Single<ManageLoanSection> =
        loanManagementRepository.getManageLoan(accountId)
}
