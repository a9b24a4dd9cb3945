/*
 * Declares the entry point that injects an OnboardingWelcomeFragment's members.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

public interface WelcomeComponent {
    void inject(OnboardingWelcomeFragment onboardingWelcomeFragment);
}
