/*
 * Static setters that write a presenter and a snackbar helper into a CategoryDetailsActivity's
 * non-private fields.
 */
package au.com.mivozo.marketplace.base.presentation.spending.view;

import app.ui.snackbar.SnackbarHelper;

import spending.category.CategoryDetailsPresenter;

/**
 * Assigns the injected members of {@link CategoryDetailsActivity}.
 */
public final class CategoryDetailsActivityMembersInjector {
  /**
   * Plain assignment with no null check, so a repeated call keeps only the last value.
   */
  public static void injectPresenter(CategoryDetailsActivity activity, CategoryDetailsPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectSnackbarHelper(CategoryDetailsActivity activity, SnackbarHelper snackbarHelper) {
    activity.snackbarComponent = snackbarHelper;
  }
}
