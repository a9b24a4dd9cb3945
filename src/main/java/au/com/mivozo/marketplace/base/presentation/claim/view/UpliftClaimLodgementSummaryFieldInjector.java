/*
 * Two static setters for UpliftClaimLodgementSummaryActivity: presenter gets a
 * ClaimLodgementSummaryPresenter and snackbarComponent a SnackbarHelper. Each is a plain
 * assignment with no null check that replaces any earlier value.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view;

import app.ui.snackbar.SnackbarHelper;

import claim.excess.ClaimLodgementSummaryPresenter;

public final class UpliftClaimLodgementSummaryFieldInjector {
  public static void injectPresenter(UpliftClaimLodgementSummaryActivity instance,
      ClaimLodgementSummaryPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSnackbarComponent(UpliftClaimLodgementSummaryActivity instance,
      SnackbarHelper snackbarComponent) {
    instance.snackbarComponent = snackbarComponent;
  }
}
