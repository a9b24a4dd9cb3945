/*
 * Forwards an account ID to LoanManagementService.getRegisterRedraw and returns that Single
 * unchanged, adding no transformation or error handling.
 */
package loan.usecase

import app.cashback.model.RegisterRedraw
import io.reactivex.rxjava3.core.Single
import au.com.mivozo.marketplace.banking.loancashback.data.service.LoanManagementService

/**
 * Use case to fetch register redraw data
 */
class RegisterRedrawUseCase(
    private val loanManagementRepository: LoanManagementService,
) {
    fun fetchRegisterRedraw(accountId: String): Single<RegisterRedraw> =
        loanManagementRepository.getRegisterRedraw(accountId)
}
