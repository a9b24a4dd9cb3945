/*
 * A Dagger Factory that supplies MotorConnectViewModelName's string after a checkNotNull, either
 * statically or through get.
 */
package viewmodel.names;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MotorConnectViewModelTag implements Factory<String> {
   public static String getTag() {
      return Preconditions.checkNotNull(MotorConnectViewModelName.getName());
   }

  @Override
  public String get() {
    return getTag();
  }
}
