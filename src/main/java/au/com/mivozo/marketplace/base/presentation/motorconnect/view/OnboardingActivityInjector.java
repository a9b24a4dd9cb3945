/*
 * Declares the entry point that injects an OnboardingActivity's members.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

public interface OnboardingActivityInjector {
    void inject(OnboardingActivity onboardingActivity);
}
