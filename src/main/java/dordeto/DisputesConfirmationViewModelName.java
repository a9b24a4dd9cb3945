/*
 * Holds the fully qualified class name of the disputes confirmation view model.
 */
package dordeto;

public final class DisputesConfirmationViewModelName {
  public static String getClassName() {
    return "au.com.mivozo.marketplace.base.presentation.banking.dordeto.viewmodel.DordeToConfirmationViewModel";
  }
}
