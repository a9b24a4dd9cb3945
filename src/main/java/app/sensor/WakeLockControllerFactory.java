/*
 * Builds a WakeLockController from the recording manager and the PowerManager on each get.
 */
package app.sensor;

import android.os.PowerManager;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class WakeLockControllerFactory implements Factory<WakeLockController> {
   public final Provider<InternalRecordingManager> sessionSourceProvider;
   public final Provider<PowerManager> powerManagerProvider;

   /**
    * The PowerManager comes through the concrete PowerManagerProvider class, the recording manager
    * through a raw Provider.
    */
   public WakeLockControllerFactory(Provider sessionSource, PowerManagerProvider powerManager) {
      this.sessionSourceProvider = sessionSource;
      this.powerManagerProvider = powerManager;
   }

   @Override
   public WakeLockController get() {
      InternalRecordingManager sessionSource = this.sessionSourceProvider.get();
      PowerManager powerManager = this.powerManagerProvider.get();
      // Each call makes a separate controller; provider scoping alone decides whether they share a
      // manager.
      return new WakeLockController(sessionSource, powerManager);
   }
}
