/*
 * Declares the entry point that fills a NotificationPreferenceUpliftActivity's injected members.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view;

public interface NotificationPreferenceUpliftActivityInjector {
  void inject(NotificationPreferenceUpliftActivity notificationPreferenceUpliftActivity);
}
