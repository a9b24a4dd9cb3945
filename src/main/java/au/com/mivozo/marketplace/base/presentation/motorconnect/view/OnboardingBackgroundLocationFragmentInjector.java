/*
 * Declares the entry point that injects an OnboardingBackgroundLocationFragment's members.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

public interface OnboardingBackgroundLocationFragmentInjector {
    void inject(OnboardingBackgroundLocationFragment onboardingBackgroundLocationFragment);
}
