/*
 * Static setters for a ReauthWelcomeActivity that assign a ReauthWelcomePresenter to presenter and
 * a SnackbarHelper to navigator, directly and without checks.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

import app.auth6.ReauthWelcomePresenter;
import app.ui.snackbar.SnackbarHelper;

/** Injector for {@link ReauthWelcomeActivity}. */
public final class ReauthWelcomeActivityMembersInjector {

  public static void injectSessionManager(ReauthWelcomeActivity instance,
      ReauthWelcomePresenter sessionManager) {
    instance.presenter = sessionManager;
  }

  public static void injectNavigator(ReauthWelcomeActivity instance,
      SnackbarHelper component) {
    // Here the SnackbarHelper goes into the navigator field, not snackbarComponent.
    instance.navigator = component;
  }
}
