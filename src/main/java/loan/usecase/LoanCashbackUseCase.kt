/*
 * Passes an account ID and an optional cashback request status straight to the cashback service,
 * returning its Single unchanged with no caching, mapping or error handling.
 */
package loan.usecase

import app.cashback.model.LoanCashback
import io.reactivex.rxjava3.core.Single
import loan.service.LoanCashbackService2 as LoanCashbackService

/**
 * Use case to fetch loan cashback data
 */
class LoanCashbackUseCase(
    private val loanCashBackRepository: LoanCashbackService,
) {
    fun fetchLoanCashback(
        accountId: String,
        cashbackRequestStatus: String?,
    ): Single<LoanCashback> = loanCashBackRepository.getLoanCashback(accountId, cashbackRequestStatus)
}
