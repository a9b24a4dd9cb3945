package viewmodel.names;

import inject.Factory;
import inject.Preconditions;

/**
 * getTag returns ProfileViewModelName's name after passing it through checkNotNull.
 */
public final class ProfileViewModelTag implements Factory<String> {
   public static String getTag() {
      return Preconditions.checkNotNull(ProfileViewModelName.getName());
   }
}
