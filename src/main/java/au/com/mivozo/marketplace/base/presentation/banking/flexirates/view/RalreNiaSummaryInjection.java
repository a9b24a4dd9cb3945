/*
 * Two independent setters fill the summary activity's presenter and snackbar fields; they touch
 * different fields, so call order does not matter.
 */
package au.com.mivozo.marketplace.base.presentation.banking.flexirates.view;

import app.ui.snackbar.SnackbarHelper;

import ralrenia.RalreNiaPresenter;

public final class RalreNiaSummaryInjection {
  public static void injectDependency(RalreNiaSummaryActivity ralreNiaSummaryActivity,
      RalreNiaPresenter presenter) {
    ralreNiaSummaryActivity.presenter = presenter;
  }

  public static void injectSecondDependency(RalreNiaSummaryActivity ralreNiaSummaryActivity,
      SnackbarHelper snackbar) {
    ralreNiaSummaryActivity.snackbar = snackbar;
  }
}
