package app.sensor;

import dq.Factory;
import dq.Preconditions;

/**
 * Returns a new DeviceBuildInfo on each get().
 */
public final class BuildMasterProvider implements Factory<BuildMaster> {
   @Override
   public BuildMaster get() {
      return (BuildMaster)Preconditions.d(new DeviceBuildInfo());
   }

   public static final class InstanceHolder {
      public static final BuildMasterProvider instance = new BuildMasterProvider();
   }
}
