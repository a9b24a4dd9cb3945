/*
 * Lets HiltSpendingActivity inject itself by casting its generated component to this type.
 */
package au.com.mivozo.marketplace.base.presentation.spending.view;

public interface SpendingActivityInjector {
  void injectSpendingActivity(SpendingActivity spendingActivity);
}
