package app.rewards2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provider of the {@code RewardsVisitorViewModel} class name.
 */
public final class RewardsVisitorViewModelKey implements Factory<String> {
  /**
   * Returns the view model class name.
   */
  public static String key() {
    // Computed on every call from the name class; nothing is cached here.
    return Preconditions.checkNotNullFromProvides(RewardsVisitorViewModelName.className());
  }

  @Override
  public String get() {
    return key();
  }
}
