/*
 * Static setter that writes a WebPresenter into RewardDetailsActivity's presenter field as given,
 * null included.
 */
package au.com.mivozo.marketplace.base.presentation.rewards.view;

import app.sso.WebPresenter;

public final class RewardDetailsActivityInjector {
  public static void injectPresenter(RewardDetailsActivity instance,
      WebPresenter presenter) {
    instance.presenter = presenter;
  }
}
