/*
 * Static setter that writes an SsoLoginPresenter into RewardLoadingActivity's presenter field as
 * given, null included.
 */
package au.com.mivozo.marketplace.base.presentation.rewards.view;

import app.sso.SsoLoginPresenter;

public final class RewardLoadingActivityInjector {
  public static void injectPresenter(RewardLoadingActivity instance,
      SsoLoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
