/*
 * A static setter that stores a LodgementIntroPresenter in an UpliftClaimIntroductionActivity's
 * presenter field, replacing any earlier value.
 */
package au.com.mivozo.marketplace.base.presentation.claim.view;

import claim.excess.LodgementIntroPresenter;

public final class UpliftClaimIntroductionPresenterInjector {
  public static void injectPresenter(UpliftClaimIntroductionActivity instance,
      LodgementIntroPresenter presenter) {
    instance.presenter = presenter;
  }
}
