/*
 * Static setters that write a LuckyClubPresenter and a SnackbarHelper straight into an
 * AAMILuckyClubTab's fields as given, with no null or repeat checks.
 */
package au.com.mivozo.marketplace.base.presentation.rewards.view;

import app.sso.LuckyClubPresenter;
import app.ui.snackbar.SnackbarHelper;

public final class LuckyClubTabInjector {
  public static void injectPresenter(AAMILuckyClubTab instance,
      LuckyClubPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSnackbarComponent(AAMILuckyClubTab instance, SnackbarHelper snackbarComponent) {
    instance.snackbarComponent = snackbarComponent;
  }
}
