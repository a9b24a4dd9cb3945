/*
 * Static setter that assigns the given SnackbarHelper to an OnboardingPrivacyFragment's
 * eventTracker field as passed, null included.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

import app.ui.snackbar.SnackbarHelper;

/** Injector for {@link OnboardingPrivacyFragment}. */
public final class OnboardingPrivacyFragmentInjector {

  public static void injectTracker(OnboardingPrivacyFragment instance,
      SnackbarHelper component) {
    instance.eventTracker = component;
  }
}
