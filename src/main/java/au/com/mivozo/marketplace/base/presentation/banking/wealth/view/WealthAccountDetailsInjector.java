/*
 * A single-method hook that BaseWealthDetailsActivity casts its component to, in order to fill a
 * WealthAccountDetailsActivity's members.
 */
package au.com.mivozo.marketplace.base.presentation.banking.wealth.view;

public interface WealthAccountDetailsInjector {
  void inject(WealthAccountDetailsActivity activity);
}
