/*
 * Injection entry point that HiltOnboardingPhysicalActivityAllowedFragment casts its generated
 * component to.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

public interface OnboardingPhysicalActivityAllowedFragmentInjector {
    void inject(OnboardingPhysicalActivityAllowedFragment onboardingPhysicalActivityAllowedFragment);
}
