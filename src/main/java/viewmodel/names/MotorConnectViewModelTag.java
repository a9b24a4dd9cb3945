package viewmodel.names;

import inject.Factory;
import inject.Preconditions;

/**
 * getTag returns MotorConnectViewModelName's name after passing it through checkNotNull.
 */
public final class MotorConnectViewModelTag implements Factory<String> {
   public static String getTag() {
      return Preconditions.checkNotNull(MotorConnectViewModelName.getName());
   }
}
