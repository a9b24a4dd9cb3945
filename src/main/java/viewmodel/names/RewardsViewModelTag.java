package viewmodel.names;

import inject.Factory;
import inject.Preconditions;

/**
 * getTag returns RewardsViewModelName's name after passing it through checkNotNull.
 */
public final class RewardsViewModelTag implements Factory<String> {
   public static String getTag() {
      return Preconditions.checkNotNull(RewardsViewModelName.getName());
   }
}
