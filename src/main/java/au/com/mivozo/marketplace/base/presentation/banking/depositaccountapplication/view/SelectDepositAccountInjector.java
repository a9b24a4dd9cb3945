/*
 * Cast target for the component inside SelectDepositAccountBaseActivity.inject().
 */
package au.com.mivozo.marketplace.base.presentation.banking.depositaccountapplication.view;

public interface SelectDepositAccountInjector {
  void inject(SelectDepositAccountProductActivity activity);
}
