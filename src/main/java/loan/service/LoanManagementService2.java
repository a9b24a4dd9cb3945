package loan.service;

import io.reactivex.rxjava3.core.y_2;

import app.cashback.model.ManageLoanSection;
import app.cashback.model.RegisterRedraw;
import app.cashback.model.RegisterRedrawConfirmation;

public interface LoanManagementService2 {

   y_2<ManageLoanSection> getManageLoan(String _accountId);

   y_2<RegisterRedraw> getRegisterRedraw(String _loanNumber);

   y_2<RegisterRedrawConfirmation> requestRegisterRedraw(String _loanNumber);

   /**
    * Takes an account id, while the redraw calls take a loan number.
    */
   void invalidateLoanManagementCache(String _accountId);
}
