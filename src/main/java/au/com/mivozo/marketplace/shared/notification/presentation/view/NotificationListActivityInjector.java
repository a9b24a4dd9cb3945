/*
 * The activity component is cast to this type to inject a NotificationListActivity.
 */
package au.com.mivozo.marketplace.shared.notification.presentation.view;

public interface NotificationListActivityInjector {
  void injectNotificationListActivity(NotificationListActivity notificationListActivity);
}
