/*
 * Stateless factory that gives a new GeofenceConfigFactory on each get; callers share the single
 * factory in InstanceHolder.
 */
package app.sensor;

import dagger.internal.Factory;

public final class GeofenceConfigFactoryProvider implements Factory<GeofenceConfigFactory> {
   @Override
   public GeofenceConfigFactory get() {
      return new GeofenceConfigFactory();
   }

   public static final class InstanceHolder {
      public static final GeofenceConfigFactoryProvider instance = new GeofenceConfigFactoryProvider();
   }
}
