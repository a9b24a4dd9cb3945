/*
 * The activity component implements this; VehicleServicesBaseActivity casts to it to inject a
 * VehicleServicesActivity.
 */
package au.com.mivozo.marketplace.base.presentation.vehicle.view;

public interface VehicleServicesInjector {
  void inject(VehicleServicesActivity activity);
}
