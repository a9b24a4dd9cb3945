package loan.service;

import io.reactivex.rxjava3.core.y_2;

import app.cashback.model.LoanCashback;

/**
 * Service for loan cashback data operations.
 */
public interface LoanCashbackService2 {

    /**
     * Get the loan cashback information for an account.
     */
    y_2<LoanCashback> getLoanCashback(String accountId, String loanNumber);
}
