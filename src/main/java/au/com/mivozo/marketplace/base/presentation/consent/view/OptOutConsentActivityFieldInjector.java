/*
 * Static setters for OptOutConsentActivity's presenter and snackbarComponent fields. Each assigns
 * one field directly, so they may be called in any order.
 */
package au.com.mivozo.marketplace.base.presentation.consent.view;

import app.garlaren.MarketingPreferencesPresenter;

import app.ui.snackbar.SnackbarHelper;

public final class OptOutConsentActivityFieldInjector {
  public static void injectField(OptOutConsentActivity activity, MarketingPreferencesPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectSecondField(OptOutConsentActivity activity,
      SnackbarHelper snackbarComponent) {
    activity.snackbarComponent = snackbarComponent;
  }
}
