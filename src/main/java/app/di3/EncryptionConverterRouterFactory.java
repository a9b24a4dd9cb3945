package app.di3;

import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.common.data.identity.AesCbcEncryptionConverter;
import au.com.mivozo.marketplace.common.data.identity.AesGcmEncryptionConverter;
import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouterRepository;

public final class EncryptionConverterRouterFactory implements dq.d_2<EncryptionConverterRouterRepository> {
  /**
   * Takes both the AES-CBC and AES-GCM converters plus AppConfig. The identity, user-settings,
   * quick-balance and deposit-application stores all need the router built here.
   */
  public static EncryptionConverterRouterRepository provideEncryptionConverterRouter(
      EncryptionModule instance, AesCbcEncryptionConverter aesCbc,
      AesGcmEncryptionConverter aesGcm, AppConfig appConfig) {
    return dq.g.d(instance.provideEncryptionConverterRouter(aesCbc, aesGcm, appConfig));
  }
}
