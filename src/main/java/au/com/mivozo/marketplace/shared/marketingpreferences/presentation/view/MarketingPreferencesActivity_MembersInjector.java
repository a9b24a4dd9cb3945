/*
 * Static setters that write a MarketingPreferencesPresenter and a SnackbarHelper into a
 * MarketingPreferencesActivity's fields, overwriting any value already there.
 */
package au.com.mivozo.marketplace.shared.marketingpreferences.presentation.view;

import marketing.preferences.MarketingPreferencesPresenter;

import app.ui.snackbar.SnackbarHelper;

public final class MarketingPreferencesActivity_MembersInjector {
  public static void injectPresenter(MarketingPreferencesActivity instance,
      MarketingPreferencesPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Stores the given SnackbarHelper in the activity's snackbarComponent field.
   */
  public static void injectViewModelFactory(MarketingPreferencesActivity instance,
      SnackbarHelper viewModelFactory) {
    instance.snackbarComponent = viewModelFactory;
  }
}
