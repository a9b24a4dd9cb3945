package app.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provider of the {@code CashbackRequestViewModel} class name.
 */
public final class CashbackRequestViewModelKey implements Factory<String> {
  /**
   * Returns the view model class name.
   */
  public static String key() {
    // Computed on every call from the name class; nothing is cached here.
    return Preconditions.checkNotNullFromProvides(CashbackRequestViewModelName.className());
  }

  @Override
  public String get() {
    return key();
  }
}
