/*
 * Assigns the given presenter straight to the activity's presenter field, with no null check.
 */
package au.com.mivozo.marketplace.banking.jalrobex.presentation.view;

import app.jalrobex.accountdetails.JalroBexAccountDetailsPresenter;

public final class JalroBexAccountDetailsInjections {
  public static void injectDependency(JalroBexAccountDetailsActivity target,
      JalroBexAccountDetailsPresenter presenter) {
    target.presenter = presenter;
  }
}
