/*
 * Declares loan management calls that return RxJava Singles: manage-loan data by account, and
 * register-redraw lookup and request by loan number. It also declares a per-account cache
 * invalidation.
 */
package loan.service;

import io.reactivex.rxjava3.core.Single;

import app.cashback.model.ManageLoan;
import app.cashback.model.RegisterRedraw;
import app.cashback.model.RegisterRedrawConfirmation;

public interface LoanManagementService2 {

   Single<ManageLoan> getManageLoan(String _accountId);

   Single<RegisterRedraw> getRegisterRedraw(String _loanNumber);

   Single<RegisterRedrawConfirmation> requestRegisterRedraw(String _loanNumber);

   void invalidateLoanManagementCache(String _accountId);
}
