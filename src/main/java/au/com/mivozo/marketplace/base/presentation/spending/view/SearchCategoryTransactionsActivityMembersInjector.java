/*
 * Writes a TransactionsPresenter into a SearchCategoryTransactionsActivity's non-private presenter
 * field, unchecked, overwriting any earlier value.
 */
package au.com.mivozo.marketplace.base.presentation.spending.view;

import spending.category.TransactionsPresenter;

/**
 * Assigns the injected members of {@link SearchCategoryTransactionsActivity}.
 */
public final class SearchCategoryTransactionsActivityMembersInjector {
  public static void injectPresenter(SearchCategoryTransactionsActivity activity, TransactionsPresenter presenter) {
    activity.presenter = presenter;
  }
}
