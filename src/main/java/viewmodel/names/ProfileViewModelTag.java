/*
 * A Dagger Factory that supplies ProfileViewModelName's string after checkNotNull, either
 * statically or through get.
 */
package viewmodel.names;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileViewModelTag implements Factory<String> {
   public static String getTag() {
      return Preconditions.checkNotNull(ProfileViewModelName.getName());
   }

  @Override
  public String get() {
    return getTag();
  }
}
