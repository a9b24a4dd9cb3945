/*
 * Static setter that stores the given DeepLinkPresenter in a VehicleServicesActivity's presenter
 * field.
 */
package au.com.mivozo.marketplace.base.presentation.vehicle.view;

import app.deeplink.DeepLinkPresenter;

public final class VehicleServicesMembersInjector {
  public static void injectDependency(VehicleServicesActivity instance, DeepLinkPresenter presenter) {
    instance.presenter = presenter;
  }
}
