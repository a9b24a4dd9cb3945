package au.com.mivozo.marketplace.base.data.launchdarkly;

import android.content.Context;

import au.com.mivozo.marketplace.common.application.AppConfig;

import cs.a_2;

import device.DeviceRepository;

import dq.d_2;

/**
 * Creates a new DefaultLaunchDarklyClientWrapper on every get() call and keeps no instance, so any
 * sharing must be arranged by the caller.
 */
public final class DefaultLaunchDarklyClientWrapper_Factory implements d_2<DefaultLaunchDarklyClientWrapper> {
  private final a_2<Context> contextProvider;

  private final a_2<AppConfig> configurationProvider;

  private final a_2<DeviceRepository> deviceRepositoryProvider;

  public DefaultLaunchDarklyClientWrapper_Factory(a_2<Context> contextProvider,
      a_2<AppConfig> configurationProvider,
      a_2<DeviceRepository> deviceRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.configurationProvider = configurationProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public DefaultLaunchDarklyClientWrapper get() {
    // Every call reads all three suppliers again, in constructor order: context, configuration,
    // device repository.
    return newInstance(contextProvider.get(), configurationProvider.get(), deviceRepositoryProvider.get());
  }

  public static DefaultLaunchDarklyClientWrapper_Factory create(
      a_2<Context> contextProvider, a_2<AppConfig> configurationProvider,
      a_2<DeviceRepository> deviceRepositoryProvider) {
    return new DefaultLaunchDarklyClientWrapper_Factory(contextProvider, configurationProvider, deviceRepositoryProvider);
  }

  /**
   * This static path skips the stored suppliers and passes the arguments straight to the
   * constructor.
   */
  public static DefaultLaunchDarklyClientWrapper newInstance(Context context,
      AppConfig configuration, DeviceRepository deviceRepository) {
    return new DefaultLaunchDarklyClientWrapper(context, configuration, deviceRepository);
  }
}
