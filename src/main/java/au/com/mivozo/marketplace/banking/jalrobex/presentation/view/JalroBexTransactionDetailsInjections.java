/*
 * Sets the presenter and the snackbar helper on a transaction details activity through two
 * independent static setters. Each writes one field, and neither depends on the other being called
 * first.
 */
package au.com.mivozo.marketplace.banking.jalrobex.presentation.view;

import app.jalrobex.accountdetails.PurchaseDetailsPresenter;

import app.ui.snackbar.SnackbarHelper;

public final class JalroBexTransactionDetailsInjections {
  public static void injectPresenter(JalroBexTransactionDetailsActivity target,
      PurchaseDetailsPresenter presenter) {
    target.presenter = presenter;
  }

  public static void injectSnackbarHelper(JalroBexTransactionDetailsActivity target,
      SnackbarHelper snackbarComponent) {
    target.snackbarComponent = snackbarComponent;
  }
}
