/*
 * Static setters that write a PinLoginPresenter and a SnackbarHelper straight into a
 * PinVerificationWidget's presenter and snackbarComponent fields, one dependency per call.
 */
package au.com.mivozo.marketplace.base.presentation.widget.pin.view;

import pinlogin.PinLoginPresenter;
import app.ui.snackbar.SnackbarHelper;

public final class WidgetFieldInjector {
  public static void injectFirstDependency(PinVerificationWidget widget, PinLoginPresenter presenter) {
    widget.presenter = presenter;
  }

  public static void injectSecondDependency(PinVerificationWidget widget, SnackbarHelper snackbarHelper) {
    widget.snackbarComponent = snackbarHelper;
  }
}
