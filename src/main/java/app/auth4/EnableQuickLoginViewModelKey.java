package app.auth4;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provider of the {@code EnableQuickLoginViewModel} class name.
 */
public final class EnableQuickLoginViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return key();
  }

  /**
   * Returns the view model class name.
   */
  public static String key() {
    // Computed on every call from the name class; nothing is cached here.
    return Preconditions.checkNotNullFromProvides(EnableQuickLoginViewModelName.className());
  }
}
