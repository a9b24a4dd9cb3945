/*
 * Static setters for a ReauthWithPasswordActivity: a LoginReAuthPresenter is stored in presenter
 * and a SnackbarHelper in snackbarComponent, each assigned directly without checks.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

import app.auth6.LoginReAuthPresenter;
import app.ui.snackbar.SnackbarHelper;

/** Injector for {@link ReauthWithPasswordActivity}. */
public final class ReauthWithPasswordActivityInjector {

  public static void injectSessionManager(ReauthWithPasswordActivity instance,
      LoginReAuthPresenter sessionManager) {
    instance.presenter = sessionManager;
  }

  public static void injectNavigator(ReauthWithPasswordActivity instance,
      SnackbarHelper component) {
    instance.snackbarComponent = component;
  }
}
