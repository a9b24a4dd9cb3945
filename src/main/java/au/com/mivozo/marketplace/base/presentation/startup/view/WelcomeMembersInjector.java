/*
 * Static setter that assigns the given presenter to a WelcomeActivity's presenter field.
 */
package au.com.mivozo.marketplace.base.presentation.startup.view;

import app.onboarding.WelcomePresenter;

public final class WelcomeMembersInjector {
  public static void injectDependency(WelcomeActivity instance, WelcomePresenter presenter) {
    instance.presenter = presenter;
  }
}
