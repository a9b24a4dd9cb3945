/*
 * A static setter that places a BackNavigationPresenter in a ClaimActionActivity's presenter
 * field, overwriting any earlier value.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view;

import claim.excess.BackNavigationPresenter;

public final class ClaimActionPresenterInjector {
  public static void injectPresenter(ClaimActionActivity instance,
      BackNavigationPresenter presenter) {
    instance.presenter = presenter;
  }
}
