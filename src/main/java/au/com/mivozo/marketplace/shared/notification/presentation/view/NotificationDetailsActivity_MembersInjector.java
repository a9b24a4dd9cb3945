/*
 * A static setter that writes a NotificationDetailsPresenter into a NotificationDetailsActivity's
 * presenter field.
 */
package au.com.mivozo.marketplace.shared.notification.presentation.view;

import app.notification2.NotificationDetailsPresenter;

public final class NotificationDetailsActivity_MembersInjector {
  public static void injectPresenter(NotificationDetailsActivity instance,
      NotificationDetailsPresenter presenter) {
    instance.presenter = presenter;
  }
}
