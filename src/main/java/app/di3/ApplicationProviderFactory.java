package app.di3;

import android.content.Context;

import au.com.mivozo.marketplace.common.application.DeviceFeatureChecker;

public final class ApplicationProviderFactory implements dq.d_2<DeviceFeatureChecker> {
  /**
   * Supplies the DeviceFeatureChecker from SystemServiceModule. The Context is only passed through
   * and is not read here.
   */
  public static DeviceFeatureChecker provideApplication(SystemServiceModule instance,
      Context context) {
    return dq.g.d(instance.provideSystemFeatureManager(context));
  }
}
