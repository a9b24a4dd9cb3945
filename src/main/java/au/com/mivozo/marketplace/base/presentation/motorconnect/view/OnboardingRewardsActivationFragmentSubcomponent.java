package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

/** Entry point that injects {@link OnboardingRewardsActivationFragment}. */
public interface OnboardingRewardsActivationFragmentSubcomponent {

  /** Injector for {@link OnboardingRewardsActivationFragment}. */
  void inject(OnboardingRewardsActivationFragment instance);
}
