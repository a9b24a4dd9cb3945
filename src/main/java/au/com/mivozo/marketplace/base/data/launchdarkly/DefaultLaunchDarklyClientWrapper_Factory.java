/*
 * Supplies DefaultLaunchDarklyClientWrapper instances to a Dagger graph. The three providers
 * passed in at construction are kept unchanged. Each get() call pulls a Context, an AppConfig and
 * a DeviceRepository from them and passes them, in that order, to newInstance, which calls the
 * constructor. Nothing is cached here, so whether callers share one wrapper depends on how this
 * factory is scoped where it is bound.
 */
package au.com.mivozo.marketplace.base.data.launchdarkly;

import android.content.Context;

import au.com.mivozo.marketplace.common.application.AppConfig;

import javax.inject.Provider;
import device.DeviceRepository;

import dagger.internal.Factory;
public final class DefaultLaunchDarklyClientWrapper_Factory implements Factory<DefaultLaunchDarklyClientWrapper> {
  private final Provider<Context> contextProvider;

  private final Provider<AppConfig> configurationProvider;

  private final Provider<DeviceRepository> deviceRepositoryProvider;

  public DefaultLaunchDarklyClientWrapper_Factory(Provider<Context> contextProvider,
      Provider<AppConfig> configurationProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public DefaultLaunchDarklyClientWrapper get() {
    // Each provider's get() runs on every call. Whether two wrappers share a Context, AppConfig or
    // DeviceRepository therefore depends only on how those providers are scoped.
    return newInstance(contextProvider.get(), configurationProvider.get(), deviceRepositoryProvider.get());
  }

  public static DefaultLaunchDarklyClientWrapper_Factory create(
      Provider<Context> contextProvider, Provider<AppConfig> configurationProvider,
      Provider<DeviceRepository> deviceRepositoryProvider) {
    return new DefaultLaunchDarklyClientWrapper_Factory(contextProvider, configurationProvider, deviceRepositoryProvider);
  }

  /**
   * Builds the wrapper straight from values the caller already holds, without touching any
   * provider. The parameter order Context, AppConfig, DeviceRepository must match the wrapper
   * constructor.
   */
  public static DefaultLaunchDarklyClientWrapper newInstance(Context context,
      AppConfig configuration, DeviceRepository deviceRepository) {
    return new DefaultLaunchDarklyClientWrapper(context, configuration, deviceRepository);
  }
}
