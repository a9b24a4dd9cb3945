package app.sensor;

import dq.Factory;
import dq.Preconditions;

public final class DelayUntilStartConfigProvider implements Factory<DelayUntilStartConfig> {
   @Override
   public DelayUntilStartConfig get() {
      // Every call returns the same DelayUntilStartDefaults.DEFAULT object.
      return (DelayUntilStartConfig)Preconditions.d(DelayUntilStartDefaults.DEFAULT);
   }

   public static final class InstanceHolder {
      public static final DelayUntilStartConfigProvider instance = new DelayUntilStartConfigProvider();
   }
}
