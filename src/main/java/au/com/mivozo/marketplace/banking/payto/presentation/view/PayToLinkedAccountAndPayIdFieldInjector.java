/*
 * Static helper that assigns the given SnackbarHelper to a PayToLinkedAccountAndPayIdActivity's
 * snackbarComponent field directly.
 */
package au.com.mivozo.marketplace.banking.payto.presentation.view;

import app.ui.snackbar.SnackbarHelper;

public final class PayToLinkedAccountAndPayIdFieldInjector {
  public static void injectDependency(PayToLinkedAccountAndPayIdActivity instance,
      SnackbarHelper snackbarComponent) {
    instance.snackbarComponent = snackbarComponent;
  }
}
