/*
 * Returns a constant fully qualified class name string, read by the key provider.
 */
package support.names;

public final class SupportInformationViewModelName {
  public static String getViewModelName() {
    return "au.com.mivozo.marketplace.base.presentation.support.viewmodel.SupportInformationViewModel";
  }
}
