/*
 * Returns a fixed fully qualified view-model class name string.
 */
package viewmodel.names;

public final class MotorConnectViewModelName {
   public static String getName() {
      return "au.com.mivozo.marketplace.base.presentation.home.viewmodel.MotorConnectViewModel";
   }
}
