/*
 * Assigns the given SnackbarHelper directly to a NotificationPreferenceFragment's
 * snackbarComponent field, with no checks or copying.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view;

import app.ui.snackbar.SnackbarHelper;

public final class NotificationPreferenceFragmentMembersInjector {
  public static void injectFactory(NotificationPreferenceFragment instance,
      SnackbarHelper snackbarComponent) {
    instance.snackbarComponent = snackbarComponent;
  }
}
