package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

/** Entry point that injects {@link OnboardingLocationFragment}. */
public interface OnboardingLocationFragmentSubcomponent {

  /** Injector for {@link OnboardingLocationFragment}. */
  void inject(OnboardingLocationFragment instance);
}
