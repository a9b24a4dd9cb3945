/*
 * Static setter that stores the given presenter in an OnboardingActivity's presenter field, which
 * must therefore be visible to this package.
 */
package au.com.mivozo.marketplace.base.presentation.startup.view;

import app.onboarding.OnboardingPresenter;

public final class OnboardingMembersInjector {
  public static void injectDependency(OnboardingActivity instance, OnboardingPresenter presenter) {
    instance.presenter = presenter;
  }
}
