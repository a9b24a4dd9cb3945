/*
 * Dagger factory for a string key: get calls providesViewModelKey, which returns
 * MoreInfoViewModelName's class name after a not-null check.
 */
package viewmodel.names2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MoreInfoViewModelKey implements Factory<String> {
  @Override
  public String get() {
    return providesViewModelKey();
  }

  public static String providesViewModelKey() {
    return Preconditions.checkNotNullFromProvides(MoreInfoViewModelName.getClassName());
  }
}
