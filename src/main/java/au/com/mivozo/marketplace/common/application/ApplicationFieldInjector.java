/*
 * Static setters that assign an AccessibilityAnnouncer and a SessionExpiryPresenter directly to a
 * BaseActivity's announcerComponent and sessionPresenter fields.
 */
package au.com.mivozo.marketplace.common.application;

import accessibility.AccessibilityAnnouncer;

public final class ApplicationFieldInjector {
  public static void injectFirstDependency(BaseActivity activity, AccessibilityAnnouncer announcer) {
    activity.announcerComponent = announcer;
  }

  public static void injectSecondDependency(BaseActivity activity, SessionExpiryPresenter presenter) {
    activity.sessionPresenter = presenter;
  }
}
