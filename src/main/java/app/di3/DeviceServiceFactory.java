/*
 * Provides the DraraLinApi binding from ProductModule. get() takes the Retrofit client and the
 * Analytics2 tracker from their providers at the moment of the call and forwards them to the
 * static provide method, which throws NullPointerException when the module yields null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.analytics.Analytics2;
import app.product.api.DraraLinApi;

import retrofit2.Retrofit;

public final class DeviceServiceFactory implements Factory<DraraLinApi> {
  private final ProductModule instance;
  /**
   * Unlike ContentServiceFactory, no CacheManager provider is held, because the module call takes
   * only the client and the tracker.
   */
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<Analytics2> analyticsProvider;

  public DeviceServiceFactory(ProductModule instance, Provider<Retrofit> retrofitProvider, Provider<Analytics2> analyticsProvider) {
    this.instance = instance;
    this.retrofitProvider = retrofitProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public DraraLinApi get() {
    return provideDeviceService(instance, retrofitProvider.get(), analyticsProvider.get());
  }

  public static DeviceServiceFactory create(ProductModule instance, Provider<Retrofit> retrofitProvider, Provider<Analytics2> analyticsProvider) {
    return new DeviceServiceFactory(instance, retrofitProvider, analyticsProvider);
  }

  /**
   * Supplies DraraLinApi through provideSunpayService. It needs only Retrofit and analytics.
   */
  public static DraraLinApi provideDeviceService(ProductModule instance, Retrofit retrofit,
      Analytics2 analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideSunpayService(retrofit, analytics));
  }
}
