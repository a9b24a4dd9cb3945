/*
 * Static setters that fill an EnableFingerprintPromptActivity's presenter and snackbarComponent
 * fields; each call overwrites the field with the argument, and null is stored as given.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

import app.auth6.FingerprintPinOnboardingPresenter;
import app.ui.snackbar.SnackbarHelper;

/** Injector for {@link EnableFingerprintPromptActivity}. */
public final class EnableFingerprintPromptActivityInjector {

  public static void injectSessionManager(EnableFingerprintPromptActivity instance,
      FingerprintPinOnboardingPresenter sessionManager) {
    instance.presenter = sessionManager;
  }

  public static void injectNavigator(EnableFingerprintPromptActivity instance,
      SnackbarHelper component) {
    instance.snackbarComponent = component;
  }
}
