/*
 * Static setters that assign a LoginPresenter2 to a LoginActivity's presenter field and a
 * SnackbarHelper to its snackbarComponent field, with no checks on the values.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

import app.auth6.LoginPresenter2;
import app.ui.snackbar.SnackbarHelper;

/** Injector for {@link LoginActivity}. */
public final class LoginActivityInjector {

  public static void injectSessionManager(LoginActivity instance,
      LoginPresenter2 sessionManager) {
    instance.presenter = sessionManager;
  }

  public static void injectNavigator(LoginActivity instance, SnackbarHelper component) {
    instance.snackbarComponent = component;
  }
}
