/*
 * Static setter that writes an EnableBiometricsPresenter straight into a
 * FingerprintPromptController's presenter field.
 */
package app.di5;

import login.fingerprint.EnableBiometricsPresenter;

public final class FingerprintPromptControllerInjector {
  public static void injectPresenter(FingerprintPromptController instance, EnableBiometricsPresenter enableBiometricsPresenter) {
    instance.presenter = enableBiometricsPresenter;
  }
}
