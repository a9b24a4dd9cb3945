package app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provider of the {@code ManageLoanViewModel} class name.
 */
public final class ManageLoanViewModelKey implements Factory<String> {
  /**
   * Returns the view model class name.
   */
  public static String key() {
    // Computed on every call from the name class; nothing is cached here.
    return Preconditions.checkNotNullFromProvides(ManageLoanViewModelName.className());
  }

  @Override
  public String get() {
    return key();
  }
}
