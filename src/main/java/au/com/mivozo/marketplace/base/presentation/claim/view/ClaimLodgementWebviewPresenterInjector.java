/*
 * A static setter that stores a DisplayRouterPresenter in a ClaimLodgementWebviewActivity's
 * presenter field, overwriting any earlier value.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view;

import claim.excess.DisplayRouterPresenter;

public final class ClaimLodgementWebviewPresenterInjector {
  public static void injectPresenter(ClaimLodgementWebviewActivity instance,
      DisplayRouterPresenter presenter) {
    instance.presenter = presenter;
  }
}
