/*
 * Two static setters that write ManageInsuranceActivity's presenter and snackbarComponent fields
 * directly. Neither checks for null, and the order of the calls does not matter.
 */
package au.com.mivozo.marketplace.base.presentation.home.manage.view;

import app.ui.snackbar.SnackbarHelper;

import ui.insurance.ManageInsurancePresenter;

public final class ManageInsuranceActivityFieldInjector {
  public static void injectPresenter(ManageInsuranceActivity activity, ManageInsurancePresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectSnackbarComponent(ManageInsuranceActivity activity, SnackbarHelper snackbarComponent) {
    activity.snackbarComponent = snackbarComponent;
  }
}
