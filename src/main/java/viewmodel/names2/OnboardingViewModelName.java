package viewmodel.names2;

/**
 * Returns a fixed, fully qualified class-name string, read by the matching key factory.
 */
public final class OnboardingViewModelName {
  public static String getClassName() {
    return "au.com.mivozo.marketplace.base.presentation.motorconnect.viewmodel.OnboardingViewModel";
  }
}
