package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

/** Entry point that injects {@link OnboardingLocationAllowedFragment}. */
public interface OnboardingLocationAllowedFragmentSubcomponent {

  /** Injector for {@link OnboardingLocationAllowedFragment}. */
  void inject(OnboardingLocationAllowedFragment instance);
}
