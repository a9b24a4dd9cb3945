package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

/** Entry point that injects {@link OnboardingPrivacyFragment}. */
public interface OnboardingPrivacyFragmentSubcomponent {

  /** Injector for {@link OnboardingPrivacyFragment}. */
  void inject(OnboardingPrivacyFragment instance);
}
