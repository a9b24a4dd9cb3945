/*
 * Static setters that write a presenter and a snackbar helper into a VendorDetailsActivity's
 * non-private fields.
 */
package au.com.mivozo.marketplace.base.presentation.spending.view;

import app.ui.snackbar.SnackbarHelper;

import spending.category.VendorDetailsPresenter;

/**
 * Assigns the injected members of {@link VendorDetailsActivity}.
 */
public final class VendorDetailsActivityMembersInjector {
  /**
   * Plain assignment with no null check, so a repeated call keeps only the last value.
   */
  public static void injectPresenter(VendorDetailsActivity activity, VendorDetailsPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectSnackbarHelper(VendorDetailsActivity activity, SnackbarHelper snackbarHelper) {
    activity.snackbarComponent = snackbarHelper;
  }
}
