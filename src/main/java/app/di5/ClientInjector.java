package app.di5;

import login.fingerprint.EnableBiometricsPresenter;

/**
 * Assigns the field directly, so it must stay visible within this package.
 */
public final class ClientInjector {
  public static void setClient(FingerprintPromptController instance, EnableBiometricsPresenter enableBiometricsPresenter) {
    instance.presenter = enableBiometricsPresenter;
  }
}
