package app.di5;

import app.ui.snackbar.SnackbarHelper;

import login.fingerprint.FingerprintLoginPresenter;

/**
 * Assigns fields directly, so FingerprintDialogController must keep them visible within this
 * package.
 */
public final class ServiceInjector {
  public static void setStorage(FingerprintDialogController instance, FingerprintLoginPresenter fingerprintLoginPresenter) {
    instance.presenter = fingerprintLoginPresenter;
  }

  public static void setLogger(FingerprintDialogController instance, SnackbarHelper snackbarHelper) {
    instance.snackbarComponent = snackbarHelper;
  }
}
