/*
 * Supplies a DeviceFeatureChecker to the Dagger graph by asking
 * SystemServiceModule.provideSystemFeatureManager for one. It uses a Context pulled from its
 * provider on each get() call, and a null result is turned into a NullPointerException.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import au.com.mivozo.marketplace.common.application.DeviceFeatureChecker;

public final class ApplicationProviderFactory implements Factory<DeviceFeatureChecker> {
  private final SystemServiceModule instance;
  private final Provider<Context> contextProvider;

  public ApplicationProviderFactory(SystemServiceModule instance, Provider<Context> contextProvider) {
    this.instance = instance;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceFeatureChecker get() {
    return provideApplication(instance, contextProvider.get());
  }

  public static ApplicationProviderFactory create(SystemServiceModule instance, Provider<Context> contextProvider) {
    return new ApplicationProviderFactory(instance, contextProvider);
  }

  /**
   * Static entry point that skips the Provider lookup; callers must already hold the Context,
   * which goes straight to the module.
   */
  public static DeviceFeatureChecker provideApplication(SystemServiceModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSystemFeatureManager(context));
  }
}
