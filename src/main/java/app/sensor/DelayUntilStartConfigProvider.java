/*
 * Hands out the default DelayUntilStartConfig held by DelayUntilStartDefaults;
 * checkNotNullFromProvides throws if that default is null.
 */
package app.sensor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DelayUntilStartConfigProvider implements Factory<DelayUntilStartConfig> {
   @Override
   public DelayUntilStartConfig get() {
      return Preconditions.checkNotNullFromProvides(DelayUntilStartDefaults.INSTANCE.getDEFAULT());
   }

   public static final class InstanceHolder {
      public static final DelayUntilStartConfigProvider instance = new DelayUntilStartConfigProvider();
   }
}
