/*
 * Dagger factory for EncryptionConverterRouter, which is given both the CBC and the GCM converters
 * plus the AppConfig. create() stores the three providers; get() resolves them and passes the
 * results to newInstance().
 */
package au.com.mivozo.marketplace.common.data.identity;

import au.com.mivozo.marketplace.common.application.AppConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class EncryptionConverterRouter_Factory implements Factory<EncryptionConverterRouter> {
  private final Provider<AesCbcEncryptionConverter> aesCbcEncryptionConverterProvider;

  private final Provider<AesGcmEncryptionConverter> aesGcmEncryptionConverterProvider;

  private final Provider<AppConfig> configurationProvider;

  public EncryptionConverterRouter_Factory(Provider<AesCbcEncryptionConverter> aesCbcEncryptionConverterProvider,
      Provider<AesGcmEncryptionConverter> aesGcmEncryptionConverterProvider,
      Provider<AppConfig> configurationProvider) {
    this.aesCbcEncryptionConverterProvider = aesCbcEncryptionConverterProvider;
    this.aesGcmEncryptionConverterProvider = aesGcmEncryptionConverterProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public EncryptionConverterRouter get() {
    // Every call resolves both converter providers, so both a CBC and a GCM converter, with their
    // own dependencies, are built for each router whichever one it later uses.
    return newInstance(aesCbcEncryptionConverterProvider.get(), aesGcmEncryptionConverterProvider.get(), configurationProvider.get());
  }

  public static EncryptionConverterRouter_Factory create(
      Provider<AesCbcEncryptionConverter> aesCbcEncryptionConverterProvider,
      Provider<AesGcmEncryptionConverter> aesGcmEncryptionConverterProvider,
      Provider<AppConfig> configurationProvider) {
    return new EncryptionConverterRouter_Factory(aesCbcEncryptionConverterProvider, aesGcmEncryptionConverterProvider, configurationProvider);
  }

  /**
   * Despite its name, configurationProvider here receives the AppConfig value itself, not a
   * Provider.
   */
  public static EncryptionConverterRouter newInstance(
      AesCbcEncryptionConverter aesCbcEncryptionConverter,
      AesGcmEncryptionConverter aesGcmEncryptionConverter, AppConfig configurationProvider) {
    return new EncryptionConverterRouter(aesCbcEncryptionConverter, aesGcmEncryptionConverter, configurationProvider);
  }
}
