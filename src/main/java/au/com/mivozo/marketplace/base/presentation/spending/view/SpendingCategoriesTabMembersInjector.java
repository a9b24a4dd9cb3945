/*
 * Writes a SpendingCategoryPresenter into a SpendingCategoriesTab's non-private presenter field,
 * unchecked, overwriting any earlier value.
 */
package au.com.mivozo.marketplace.base.presentation.spending.view;

import spending.category.SpendingCategoryPresenter;

/**
 * Assigns the injected members of {@link SpendingCategoriesTab}.
 */
public final class SpendingCategoriesTabMembersInjector {
  public static void injectPresenter(SpendingCategoriesTab tab, SpendingCategoryPresenter presenter) {
    tab.presenter = presenter;
  }
}
