/*
 * Component contract that injects dependencies into a given ManageRegisteredPayIdActivity.
 */
package au.com.mivozo.marketplace.base.presentation.banking.payid.view;

public interface ManageRegisteredPayIdInjector {
  void inject(ManageRegisteredPayIdActivity manageRegisteredPayIdActivity);
}
