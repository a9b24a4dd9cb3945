package app.rewards2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provider of the {@code RewardsOnboardingViewModel} class name.
 */
public final class RewardsOnboardingViewModelKey implements Factory<String> {
  /**
   * Returns the view model class name.
   */
  public static String key() {
    // Computed on every call from the name class; nothing is cached here.
    return Preconditions.checkNotNullFromProvides(RewardsOnboardingViewModelName.className());
  }

  @Override
  public String get() {
    return key();
  }
}
