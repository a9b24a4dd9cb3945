/*
 * Stores the presenter in the activity's presenter field by direct assignment, so that field must
 * be reachable from this package.
 */
package au.com.mivozo.marketplace.banking.jalrobex.presentation.view;

import app.jalrobex.accountdetails.JalroBexCalculatePaymentsPresenter;

public final class JalroBexCalculatePaymentsInjections {
  public static void injectDependency(JalroBexCalculatePaymentsActivity target,
      JalroBexCalculatePaymentsPresenter presenter) {
    target.presenter = presenter;
  }
}
