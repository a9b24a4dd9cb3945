package app.di3;

import app.analytics.Analytics2;
import app.product.api.DraraLinApi;

import retrofit2.Retrofit;

public final class DeviceServiceFactory implements dq.d_2<DraraLinApi> {
  /**
   * Supplies DraraLinApi through provideSunpayService. It needs only Retrofit and analytics.
   */
  public static DraraLinApi provideDeviceService(ProductModule instance, Retrofit retrofit,
      Analytics2 analytics) {
    return dq.g.d(instance.provideSunpayService(retrofit, analytics));
  }
}
