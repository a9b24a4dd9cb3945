/*
 * Static setter that writes a SnackbarHelper into RewardsVisitorActivity's snackbarComponent field
 * as given, null included, with no checks.
 */
package au.com.mivozo.marketplace.base.presentation.rewards.view;

import app.ui.snackbar.SnackbarHelper;

public final class RewardsVisitorActivityInjector {
  public static void injectSnackbarComponent(RewardsVisitorActivity instance, SnackbarHelper snackbarComponent) {
    instance.snackbarComponent = snackbarComponent;
  }
}
