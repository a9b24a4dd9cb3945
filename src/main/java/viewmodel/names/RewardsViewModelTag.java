/*
 * A Dagger Factory that supplies RewardsViewModelName's string after checkNotNull, either
 * statically or through get.
 */
package viewmodel.names;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RewardsViewModelTag implements Factory<String> {
   public static String getTag() {
      return Preconditions.checkNotNull(RewardsViewModelName.getName());
   }

  @Override
  public String get() {
    return getTag();
  }
}
