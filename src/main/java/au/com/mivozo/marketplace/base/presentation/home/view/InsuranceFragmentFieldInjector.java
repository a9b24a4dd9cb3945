/*
 * Static setters for InsuranceFragment's announcerComponent, presenter and snackbarComponent
 * fields. Each assigns one field directly with no null check, and the calls may come in any order.
 */
package au.com.mivozo.marketplace.base.presentation.home.view;

import app.ui.snackbar.SnackbarHelper;

import app.home.InsuranceTabPresenter;

import accessibility.AccessibilityAnnouncer;

public final class InsuranceFragmentFieldInjector {
  public static void injectAnnouncerComponent(InsuranceFragment fragment,
      AccessibilityAnnouncer announcerComponent) {
    fragment.announcerComponent = announcerComponent;
  }

  public static void injectPresenter(InsuranceFragment fragment, InsuranceTabPresenter presenter) {
    fragment.presenter = presenter;
  }

  public static void injectSnackbarComponent(InsuranceFragment fragment, SnackbarHelper snackbarComponent) {
    fragment.snackbarComponent = snackbarComponent;
  }
}
