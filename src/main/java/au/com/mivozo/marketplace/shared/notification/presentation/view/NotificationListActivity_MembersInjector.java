/*
 * Static setters that write a NotificationListPresenter and a SnackbarHelper into a
 * NotificationListActivity's fields, replacing whatever each held.
 */
package au.com.mivozo.marketplace.shared.notification.presentation.view;

import app.notification2.NotificationListPresenter;

import app.ui.snackbar.SnackbarHelper;

public final class NotificationListActivity_MembersInjector {
  public static void injectPresenter(NotificationListActivity instance,
      NotificationListPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Stores the given SnackbarHelper in the activity's snackbarComponent field.
   */
  public static void injectViewModelFactory(NotificationListActivity instance,
      SnackbarHelper viewModelFactory) {
    instance.snackbarComponent = viewModelFactory;
  }
}
