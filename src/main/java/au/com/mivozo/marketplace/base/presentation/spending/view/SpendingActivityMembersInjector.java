/*
 * Static setters that write a month presenter and a snackbar helper into a SpendingActivity's
 * non-private fields.
 */
package au.com.mivozo.marketplace.base.presentation.spending.view;

import app.ui.snackbar.SnackbarHelper;

import spending.category.SpendingMonthPresenter;

/**
 * Assigns the injected members of {@link SpendingActivity}.
 */
public final class SpendingActivityMembersInjector {
  public static void injectPresenter(SpendingActivity activity, SpendingMonthPresenter presenter) {
    activity.presenter = presenter;
  }

  /**
   * Stored in the field named snackbarComponent, with no null check.
   */
  public static void injectSnackbarHelper(SpendingActivity activity, SnackbarHelper snackbarHelper) {
    activity.snackbarComponent = snackbarHelper;
  }
}
