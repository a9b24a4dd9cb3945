/*
 * Static setters for a ForgotPasswordActivity: one puts a ResetPasswordPresenter into presenter,
 * the other a SnackbarHelper into snackbarComponent, and values, null included, are assigned as
 * passed with no checks.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

import app.auth6.ResetPasswordPresenter;
import app.ui.snackbar.SnackbarHelper;

/** Injector for {@link ForgotPasswordActivity}. */
public final class ForgotPasswordActivityInjector {

  public static void injectSessionManager(ForgotPasswordActivity instance,
      ResetPasswordPresenter sessionManager) {
    instance.presenter = sessionManager;
  }

  public static void injectNavigator(ForgotPasswordActivity instance, SnackbarHelper component) {
    instance.snackbarComponent = component;
  }
}
