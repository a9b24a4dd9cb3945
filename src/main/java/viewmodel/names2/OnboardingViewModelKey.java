/*
 * Dagger factory for a string key: get delegates to the static providesViewModelKey, which returns
 * OnboardingViewModelName's class name after a not-null check.
 */
package viewmodel.names2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnboardingViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return providesViewModelKey();
  }

  public static String providesViewModelKey() {
    return Preconditions.checkNotNullFromProvides(OnboardingViewModelName.getClassName());
  }
}
