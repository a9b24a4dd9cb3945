/*
 * One static setter puts a SnackbarHelper into an OnboardingLocationAllowedFragment's
 * snackbarComponent field, replacing any earlier value.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

import app.ui.snackbar.SnackbarHelper;

/** Injector for {@link OnboardingLocationAllowedFragment}. */
public final class OnboardingLocationAllowedFragmentInjector {

  public static void injectTracker(OnboardingLocationAllowedFragment instance,
      SnackbarHelper component) {
    instance.snackbarComponent = component;
  }
}
