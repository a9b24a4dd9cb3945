/*
 * Writes the given DepositProductSelectorPresenter into the activity's non-private presenter
 * field; there is no null check, and a later call replaces the earlier presenter.
 */
package au.com.mivozo.marketplace.base.presentation.banking.depositaccountapplication.view;

import app.banking.deposit.DepositProductSelectorPresenter;

public final class SelectDepositAccountInjection {
  public static void injectDependency(
      SelectDepositAccountProductActivity selectDepositAccountProductActivity,
      DepositProductSelectorPresenter presenter) {
    selectDepositAccountProductActivity.presenter = presenter;
  }
}
