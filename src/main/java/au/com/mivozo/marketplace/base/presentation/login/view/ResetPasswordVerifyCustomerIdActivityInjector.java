/*
 * Static setters for a ResetPasswordVerifyCustomerIdActivity: injectSessionManager stores a
 * ResetPasswordVerifyCustomerIdPresenter in presenter and injectNavigator stores a SnackbarHelper
 * in snackbarComponent; neither checks for null, so the last value passed wins.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

import app.auth6.ResetPasswordVerifyCustomerIdPresenter;
import app.ui.snackbar.SnackbarHelper;

/** Injector for {@link ResetPasswordVerifyCustomerIdActivity}. */
public final class ResetPasswordVerifyCustomerIdActivityInjector {

  public static void injectSessionManager(ResetPasswordVerifyCustomerIdActivity instance,
      ResetPasswordVerifyCustomerIdPresenter sessionManager) {
    instance.presenter = sessionManager;
  }

  public static void injectNavigator(ResetPasswordVerifyCustomerIdActivity instance,
      SnackbarHelper component) {
    instance.snackbarComponent = component;
  }
}
