package component;

import au.com.mivozo.marketplace.banking.belleren.presentation.view.BelleRenTab;

/**
 * The interest summary screen's component as its tab views see it: BaseTabView finds it through
 * the view's context and each tab injects itself.
 */
public interface InterestSummaryScopeComponent {
  void inject(BelleRenTab tab);
}
