/*
 * Supplies a LaunchDarklyClientWrapper built from a Context, an AppConfig and a DeviceRepository.
 * get() resolves the three providers and calls the static provide method, which goes to the
 * LaunchDarklyModule. ConfigRepositoryFactory takes this wrapper type as one of its inputs.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import au.com.mivozo.marketplace.base.data.launchdarkly.LaunchDarklyClientWrapper;
import au.com.mivozo.marketplace.common.application.AppConfig;


import device.DeviceRepository;

public final class LaunchDarklyClientWrapperFactory implements Factory<LaunchDarklyClientWrapper> {
  private final LaunchDarklyModule module;
  private final Provider<Context> contextProvider;
  /**
   * AppConfigFactory produces this type and can back this provider.
   */
  private final Provider<AppConfig> appConfigProvider;
  private final Provider<DeviceRepository> deviceRepositoryProvider;

  /**
   * Only references are stored; none of the providers runs until get().
   */
  public LaunchDarklyClientWrapperFactory(LaunchDarklyModule module, Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider, Provider<DeviceRepository> deviceRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.appConfigProvider = appConfigProvider;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  /**
   * Resolution order is Context, AppConfig, DeviceRepository on every call; an exception in one
   * stops the later ones, and no wrapper is cached here.
   */
  @Override
  public LaunchDarklyClientWrapper get() {
    return provideLaunchDarklyClientWrapper(module, contextProvider.get(), appConfigProvider.get(), deviceRepositoryProvider.get());
  }

  /**
   * Same as calling the constructor; it adds no checks or caching.
   */
  public static LaunchDarklyClientWrapperFactory create(LaunchDarklyModule module, Provider<Context> contextProvider, Provider<AppConfig> appConfigProvider, Provider<DeviceRepository> deviceRepositoryProvider) {
    return new LaunchDarklyClientWrapperFactory(module, contextProvider, appConfigProvider, deviceRepositoryProvider);
  }

    /**
     * The Context, AppConfig and DeviceRepository are forwarded unchanged to
     * LaunchDarklyModule.provideLaunchDarklyClientWrapper. The result goes through Preconditions.checkNotNullFromProvides.
     */
    public static LaunchDarklyClientWrapper provideLaunchDarklyClientWrapper(LaunchDarklyModule module, Context context, AppConfig appConfig, DeviceRepository deviceRepository) {
        return Preconditions.checkNotNullFromProvides(module.provideLaunchDarklyClientWrapper(context, appConfig, deviceRepository));
    }
}
