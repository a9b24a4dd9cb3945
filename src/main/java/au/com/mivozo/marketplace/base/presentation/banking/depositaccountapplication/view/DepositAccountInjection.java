/*
 * Stores the given BankingWebViewPresenter in the activity's non-private presenter field without
 * checks, overwriting any earlier value.
 */
package au.com.mivozo.marketplace.base.presentation.banking.depositaccountapplication.view;

import app.banking.deposit.BankingWebViewPresenter;

public final class DepositAccountInjection {
  public static void injectDependency(DepositAccountDetailsActivity depositAccountDetailsActivity,
      BankingWebViewPresenter presenter) {
    depositAccountDetailsActivity.presenter = presenter;
  }
}
