/*
 * Static setters for a MessageHolderActivity that store an EmailPromptPresenter in presenter and a
 * SnackbarHelper in snackbarComponent; each assignment replaces whatever the field held before.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

import app.auth6.EmailPromptPresenter;
import app.ui.snackbar.SnackbarHelper;

/** Injector for {@link MessageHolderActivity}. */
public final class MessageHolderActivityInjector {

  public static void injectSessionManager(MessageHolderActivity instance,
      EmailPromptPresenter sessionManager) {
    instance.presenter = sessionManager;
  }

  public static void injectNavigator(MessageHolderActivity instance, SnackbarHelper component) {
    instance.snackbarComponent = component;
  }
}
