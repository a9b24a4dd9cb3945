/*
 * Builds a TargetSdkVersionSource from the Context and PackageManager providers on each get.
 */
package app.sensor;

import android.content.Context;
import android.content.pm.PackageManager;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class TargetSdkVersionSourceFactory implements Factory<TargetSdkVersionSource> {
   public final Provider<Context> contextProvider;
   public final Provider<PackageManager> packageManagerProvider;

   /**
    * The context arrives as a Factory, which is a Provider, and the package manager as a raw
    * Provider; both are stored under typed fields.
    */
   public TargetSdkVersionSourceFactory(Factory context, Provider packageManager) {
      this.contextProvider = context;
      this.packageManagerProvider = packageManager;
   }

   @Override
   public TargetSdkVersionSource get() {
      Context context = this.contextProvider.get();
      PackageManager packageManager = this.packageManagerProvider.get();
      return new TargetSdkVersionSource(context, packageManager);
   }
}
