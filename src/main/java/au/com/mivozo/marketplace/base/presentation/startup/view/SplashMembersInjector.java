/*
 * Two static setters, each writing one dependency into a SplashActivity field. Neither reads the
 * other's field, so they can be called in either order.
 */
package au.com.mivozo.marketplace.base.presentation.startup.view;

import app.onboarding.SplashPresenter;

import au.com.mivozo.marketplace.common.application.LocationFetcher;

public final class SplashMembersInjector {
  /**
   * Stores the LocationFetcher in the activity's locationComponent field.
   */
  public static void injectFirstDependency(SplashActivity instance, LocationFetcher locationComponent) {
    instance.locationComponent = locationComponent;
  }

  public static void injectSecondDependency(SplashActivity instance, SplashPresenter presenter) {
    instance.presenter = presenter;
  }
}
