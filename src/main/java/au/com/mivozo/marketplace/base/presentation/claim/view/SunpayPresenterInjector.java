/*
 * A static setter that assigns a PaymentResultPresenter to a SunpayActivity's presenter field.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view;

import claim.excess.PaymentResultPresenter;

public final class SunpayPresenterInjector {
  public static void injectPresenter(SunpayActivity instance, PaymentResultPresenter presenter) {
    instance.presenter = presenter;
  }
}
