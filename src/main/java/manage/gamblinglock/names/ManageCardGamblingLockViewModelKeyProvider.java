package manage.gamblinglock.names;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies a view-model name string as a Dagger Factory. Both the static method and get() return
 * ManageCardGamblingLockViewModelName's value, and checkNotNull throws NullPointerException if
 * that value were null.
 */
public final class ManageCardGamblingLockViewModelKeyProvider implements Factory<String> {
  public static String getViewModelKey() {
    return Preconditions.checkNotNull(ManageCardGamblingLockViewModelName.getViewModelName());
  }

  @Override
  public String get() {
    return getViewModelKey();
  }
}
