/*
 * A static setter that writes a WealthAccountDetailsPresenter straight into the activity's
 * presenter field; the value is stored as given, null included, replacing any earlier one.
 */
package au.com.mivozo.marketplace.base.presentation.banking.wealth.view;

import app.wealth.presentation.WealthAccountDetailsPresenter;

public final class WealthAccountDetailsPresenterInjector {
  public static void injectPresenter(WealthAccountDetailsActivity instance,
      WealthAccountDetailsPresenter presenter) {
    instance.presenter = presenter;
  }
}
