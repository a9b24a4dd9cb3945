package app.rewards2;

import dq.d_2;
import dq.g;

/**
 * Provider of the {@code RewardsVisitorViewModel} class name.
 */
public final class RewardsVisitorViewModelKey implements d_2<String> {
  /**
   * Returns the view model class name.
   */
  public static String key() {
    // Computed on every call from the name class; nothing is cached here.
    return g.d(RewardsVisitorViewModelName.className());
  }
}
