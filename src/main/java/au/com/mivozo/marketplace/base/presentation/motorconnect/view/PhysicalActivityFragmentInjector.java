/*
 * Declares a single inject method taking an OnboardingPhysicalActivityFragment instance.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

public interface PhysicalActivityFragmentInjector {
  void inject(OnboardingPhysicalActivityFragment fragment);
}
