/*
 * Dagger factory that assembles an ActivityTransitionManager from a Context, a BuildMaster, a
 * permission checker and a Play services ActivityRecognitionClient. Nothing is cached, so each
 * get() builds a new manager from whatever the four providers return at that moment.
 */
package app.sensor;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.google.android.gms.location.ActivityRecognitionClient;

public final class ActivityTransitionManagerFactory implements Factory<ActivityTransitionManager> {
  public final Provider<Context> contextProvider;

  public final Provider<BuildMaster> buildMasterProvider;

  public final Provider<PermissionChecker> permissionCheckerProvider;

  public final Provider<ActivityRecognitionClient> activityRecognitionClientProvider;

  /**
   * The context comes in as a Dagger Factory, which is a subtype of Provider, so it can be stored
   * in the Provider field without conversion.
   */
  public ActivityTransitionManagerFactory(final Factory<Context> contextProvider,
      final Provider<BuildMaster> buildMasterProvider,
      final Provider<PermissionChecker> permissionCheckerProvider,
      final Provider<ActivityRecognitionClient> activityRecognitionClientProvider) {
    this.contextProvider = contextProvider;
    this.buildMasterProvider = buildMasterProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
    this.activityRecognitionClientProvider = activityRecognitionClientProvider;
  }

  @Override
  public ActivityTransitionManager get() {
    // Providers are resolved in constructor-argument order: context, build master, permission
    // checker, then the activity recognition client.
    return new ActivityTransitionManager(contextProvider.get(), buildMasterProvider.get(), permissionCheckerProvider.get(), activityRecognitionClientProvider.get());
  }
}
