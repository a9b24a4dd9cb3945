/*
 * Two static setters write the presenter and snackbar helper into the transactions activity's
 * fields. Each call overwrites its field, so calling one twice keeps only the last value.
 */
package au.com.mivozo.marketplace.banking.jalrobex.presentation.view;

import app.jalrobex.accountdetails.JalroBexPresenter;

import app.ui.snackbar.SnackbarHelper;

public final class JalroBexTransactionsInjections {
  public static void injectPresenter(JalroBexTransactionsActivity target,
      JalroBexPresenter presenter) {
    target.presenter = presenter;
  }

  public static void injectSnackbarHelper(JalroBexTransactionsActivity target,
      SnackbarHelper snackbarComponent) {
    target.snackbarComponent = snackbarComponent;
  }
}
