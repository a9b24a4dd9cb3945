/*
 * The activity component implements this; WelcomeBaseActivity casts to it to inject a
 * WelcomeActivity.
 */
package au.com.mivozo.marketplace.base.presentation.startup.view;

public interface WelcomeInjector {
  void inject(WelcomeActivity activity);
}
