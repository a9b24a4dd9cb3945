/*
 * Two static setters for ClaimDetailsActivity, one per field: presenter takes a
 * ClaimExcessPresenter and snackbarComponent a SnackbarHelper. Each assigns directly, so neither
 * field can be private.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view;

import app.ui.snackbar.SnackbarHelper;

import claim.excess.ClaimExcessPresenter;

public final class ClaimDetailsFieldInjector {
  public static void injectPresenter(ClaimDetailsActivity instance, ClaimExcessPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSnackbarComponent(ClaimDetailsActivity instance,
      SnackbarHelper snackbarComponent) {
    instance.snackbarComponent = snackbarComponent;
  }
}
