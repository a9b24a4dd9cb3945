/*
 * Holds one static setter that places a FingerprintLoginPresenter in a ReauthWithPinActivity's
 * presenter field, overwriting any previous value.
 */
package au.com.mivozo.marketplace.base.presentation.login.view;

import app.auth6.FingerprintLoginPresenter;

/** Injector for {@link ReauthWithPinActivity}. */
public final class ReauthWithPinActivityInjector {

  public static void injectSessionManager(ReauthWithPinActivity instance,
      FingerprintLoginPresenter sessionManager) {
    instance.presenter = sessionManager;
  }
}
