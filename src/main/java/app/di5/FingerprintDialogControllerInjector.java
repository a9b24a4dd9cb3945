/*
 * Static setters that write a fingerprint login presenter and a snackbar helper straight into a
 * FingerprintDialogController's fields, each replacing whatever the field held before.
 */
package app.di5;

import app.ui.snackbar.SnackbarHelper;

import login.fingerprint.FingerprintLoginPresenter;

public final class FingerprintDialogControllerInjector {
  public static void injectPresenter(FingerprintDialogController instance, FingerprintLoginPresenter fingerprintLoginPresenter) {
    instance.presenter = fingerprintLoginPresenter;
  }

  public static void injectSnackbarComponent(FingerprintDialogController instance, SnackbarHelper snackbarHelper) {
    instance.snackbarComponent = snackbarHelper;
  }
}
