/*
 * Writes a VendorListPresenter into a SearchVendorTransactionsActivity's non-private presenter
 * field, unchecked, overwriting any earlier value.
 */
package au.com.mivozo.marketplace.base.presentation.spending.view;

import spending.category.VendorListPresenter;

/**
 * Assigns the injected members of {@link SearchVendorTransactionsActivity}.
 */
public final class SearchVendorTransactionsActivityMembersInjector {
  public static void injectPresenter(SearchVendorTransactionsActivity activity, VendorListPresenter presenter) {
    activity.presenter = presenter;
  }
}
