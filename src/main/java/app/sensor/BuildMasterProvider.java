/*
 * Stateless factory that returns a new DeviceBuildInfo as the BuildMaster on every get.
 */
package app.sensor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuildMasterProvider implements Factory<BuildMaster> {
   @Override
   public BuildMaster get() {
      return (BuildMaster)Preconditions.checkNotNullFromProvides(new DeviceBuildInfo());
   }

   /**
    * The factory is created when InstanceHolder is first loaded, and all users share it.
    */
   public static final class InstanceHolder {
      public static final BuildMasterProvider instance = new BuildMasterProvider();
   }
}
