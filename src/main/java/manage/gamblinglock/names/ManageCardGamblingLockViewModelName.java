/*
 * Returns a fixed fully qualified class name, which the key provider uses as its key.
 */
package manage.gamblinglock.names;

public final class ManageCardGamblingLockViewModelName {
  public static String getViewModelName() {
    return "au.com.mivozo.marketplace.base.presentation.banking.manage.viewmodel.gamblinglock.ManageCardGamblingLockViewModel";
  }
}
