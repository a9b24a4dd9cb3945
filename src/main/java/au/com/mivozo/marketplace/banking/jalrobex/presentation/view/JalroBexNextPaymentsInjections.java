/*
 * Assigns the NextPaymentDatePresenter straight to the activity's presenter field, overwriting any
 * earlier value.
 */
package au.com.mivozo.marketplace.banking.jalrobex.presentation.view;

import app.jalrobex.accountdetails.NextPaymentDatePresenter;

public final class JalroBexNextPaymentsInjections {
  public static void injectDependency(JalroBexNextPaymentsActivity target,
      NextPaymentDatePresenter presenter) {
    target.presenter = presenter;
  }
}
