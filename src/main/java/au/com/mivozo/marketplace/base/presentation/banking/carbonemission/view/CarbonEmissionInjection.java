/*
 * Static helper that stores a SnackbarHelper straight into the activity's non-private
 * snackbarComponent field, replacing any earlier value.
 */
package au.com.mivozo.marketplace.base.presentation.banking.carbonemission.view;

import app.ui.snackbar.SnackbarHelper;

public final class CarbonEmissionInjection {
  public static void injectDependency(CarbonEmissionActivity carbonEmissionActivity,
      SnackbarHelper snackbarComponent) {
    carbonEmissionActivity.snackbarComponent = snackbarComponent;
  }
}
