/*
 * Component contract that injects dependencies into a given PayIdAccountListActivity.
 */
package au.com.mivozo.marketplace.base.presentation.banking.payid.view;

public interface PayIdAccountListInjector {
  void inject(PayIdAccountListActivity payIdAccountListActivity);
}
