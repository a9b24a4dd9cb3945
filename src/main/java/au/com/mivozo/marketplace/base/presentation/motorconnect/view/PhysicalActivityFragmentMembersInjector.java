/*
 * Static helper that stores the given SnackbarHelper in the fragment's snackbarComponent field,
 * which must be reachable from this package.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

import app.ui.snackbar.SnackbarHelper;

public final class PhysicalActivityFragmentMembersInjector {
  public static void injectPhysicalActivityViewModel(OnboardingPhysicalActivityFragment fragment,
      SnackbarHelper physicalActivityViewModel) {
    fragment.snackbarComponent = physicalActivityViewModel;
  }
}
