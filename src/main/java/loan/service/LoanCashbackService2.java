package loan.service;

import io.reactivex.rxjava3.core.Single;

import app.cashback.model.LoanCashback;

/**
 * Service for loan cashback data operations.
 */
public interface LoanCashbackService2 {

    /**
     * Get the loan cashback information for an account.
     */
    Single<LoanCashback> getLoanCashback(String accountId, String loanNumber);
}
