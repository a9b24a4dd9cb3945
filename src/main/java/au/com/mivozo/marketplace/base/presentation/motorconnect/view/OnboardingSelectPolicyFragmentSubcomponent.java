package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

/** Entry point that injects {@link OnboardingSelectPolicyFragment}. */
public interface OnboardingSelectPolicyFragmentSubcomponent {

  /** Injector for {@link OnboardingSelectPolicyFragment}. */
  void inject(OnboardingSelectPolicyFragment instance);
}
