/*
 * Static setter that writes a RouterPresenter into RewardVoucherActivity's presenter field as
 * given, null included.
 */
package au.com.mivozo.marketplace.base.presentation.rewards.view;

import app.sso.RouterPresenter;

public final class RewardVoucherActivityInjector {
  public static void injectPresenter(RewardVoucherActivity instance,
      RouterPresenter presenter) {
    instance.presenter = presenter;
  }
}
