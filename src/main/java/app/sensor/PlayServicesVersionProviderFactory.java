/*
 * Builds a PlayServicesVersionProvider on each get, around the PackageManager its provider
 * supplies at that moment.
 */
package app.sensor;

import android.content.pm.PackageManager;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PlayServicesVersionProviderFactory implements Factory<PlayServicesVersionProvider> {
   public final Provider<PackageManager> packageManagerProvider;

   public PlayServicesVersionProviderFactory(Provider<PackageManager> packageManager) {
      this.packageManagerProvider = packageManager;
   }

   @Override
   public PlayServicesVersionProvider get() {
      // The PackageManager is fetched anew for each call, so its provider decides whether
      // instances are shared.
      PackageManager packageManager = this.packageManagerProvider.get();
      return new PlayServicesVersionProvider(packageManager);
   }
}
