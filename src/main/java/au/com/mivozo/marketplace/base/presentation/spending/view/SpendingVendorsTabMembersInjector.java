package au.com.mivozo.marketplace.base.presentation.spending.view;

import spending.category.VendorSpendingPresenter;

/**
 * Assigns the injected members of {@link SpendingVendorsTab}.
 */
public final class SpendingVendorsTabMembersInjector {
  /**
   * This is a plain field write; a second call overwrites the first presenter.
   */
  public static void injectPresenter(SpendingVendorsTab tab, VendorSpendingPresenter presenter) {
    tab.presenter = presenter;
  }
}
