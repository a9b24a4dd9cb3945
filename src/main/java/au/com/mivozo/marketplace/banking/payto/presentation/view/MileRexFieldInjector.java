/*
 * Static helper that stores the given SnackbarHelper in a MileRexActivity's snackbarComponent
 * field by writing the field directly.
 */
package au.com.mivozo.marketplace.banking.payto.presentation.view;

import app.ui.snackbar.SnackbarHelper;

public final class MileRexFieldInjector {
  public static void injectDependency(MileRexActivity instance, SnackbarHelper snackbarComponent) {
    instance.snackbarComponent = snackbarComponent;
  }
}
