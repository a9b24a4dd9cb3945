/*
 * Assigns the given SnackbarHelper straight to an OnboardingPhysicalActivityAllowedFragment's
 * snackbarComponent field; a null helper is stored as is.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

import app.ui.snackbar.SnackbarHelper;

public final class OnboardingPhysicalActivityAllowedFragmentMembersInjector {
  public static void injectSnackbarComponent(
      final OnboardingPhysicalActivityAllowedFragment instance,
      final SnackbarHelper snackbarHelper) {
    instance.snackbarComponent = snackbarHelper;
  }
}
