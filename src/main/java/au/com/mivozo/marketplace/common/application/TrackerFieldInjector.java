package au.com.mivozo.marketplace.common.application;

import app.contract.NotificationsPresenter;

/**
 * Static setter that assigns a NotificationsPresenter to a BaseFragment's menuOptionPresenter
 * field.
 */
public final class TrackerFieldInjector {
  public static void injectTracker(BaseFragment fragment, NotificationsPresenter presenter) {
    fragment.menuOptionPresenter = presenter;
  }
}
