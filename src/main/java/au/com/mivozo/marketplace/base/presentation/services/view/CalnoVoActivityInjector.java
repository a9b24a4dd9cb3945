/*
 * Static setter that writes a CalnoVoPresenter into CalnoVoActivity's presenter field as given,
 * null included.
 */
package au.com.mivozo.marketplace.base.presentation.services.view;

import calnovo.CalnoVoPresenter;

public final class CalnoVoActivityInjector {
  public static void injectPresenter(CalnoVoActivity instance,
      CalnoVoPresenter presenter) {
    instance.presenter = presenter;
  }
}
