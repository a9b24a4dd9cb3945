/*
 * Declares the entry point that fills a NotificationPreferenceFragment's injected members.
 */
package au.com.mivozo.marketplace.shared.notificationpreferences.presentation.view;

public interface NotificationPreferenceFragmentInjector {
  void inject(NotificationPreferenceFragment notificationPreferenceFragment);
}
