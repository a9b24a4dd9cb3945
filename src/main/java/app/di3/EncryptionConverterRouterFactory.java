/*
 * Builds the EncryptionConverterRouterRepository that several data store factories in this package
 * take. get() resolves an AES-CBC converter, an AES-GCM converter and the AppConfig from their
 * providers, in that order, and passes them to EncryptionModule.provideEncryptionConverterRouter;
 * a null router is reported as a NullPointerException. How the router chooses between the two
 * converters is decided by the module and the router, not by this factory.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.common.data.identity.AesCbcEncryptionConverter;
import au.com.mivozo.marketplace.common.data.identity.AesGcmEncryptionConverter;
import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouterRepository;

public final class EncryptionConverterRouterFactory implements Factory<EncryptionConverterRouterRepository> {
  private final EncryptionModule instance;
  /**
   * Both converters are requested on every get(); this factory does not choose between them.
   */
  private final Provider<AesCbcEncryptionConverter> aesCbcProvider;
  private final Provider<AesGcmEncryptionConverter> aesGcmProvider;
  /**
   * AppConfig is forwarded unchanged to the module alongside the converters.
   */
  private final Provider<AppConfig> appConfigProvider;

  public EncryptionConverterRouterFactory(EncryptionModule instance, Provider<AesCbcEncryptionConverter> aesCbcProvider, Provider<AesGcmEncryptionConverter> aesGcmProvider, Provider<AppConfig> appConfigProvider) {
    this.instance = instance;
    this.aesCbcProvider = aesCbcProvider;
    this.aesGcmProvider = aesGcmProvider;
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public EncryptionConverterRouterRepository get() {
    return provideEncryptionConverterRouter(instance, aesCbcProvider.get(), aesGcmProvider.get(), appConfigProvider.get());
  }

  public static EncryptionConverterRouterFactory create(EncryptionModule instance, Provider<AesCbcEncryptionConverter> aesCbcProvider, Provider<AesGcmEncryptionConverter> aesGcmProvider, Provider<AppConfig> appConfigProvider) {
    return new EncryptionConverterRouterFactory(instance, aesCbcProvider, aesGcmProvider, appConfigProvider);
  }

  public static EncryptionConverterRouterRepository provideEncryptionConverterRouter(
      EncryptionModule instance, AesCbcEncryptionConverter aesCbc,
      AesGcmEncryptionConverter aesGcm, AppConfig appConfig) {
    return Preconditions.checkNotNullFromProvides(instance.provideEncryptionConverterRouter(aesCbc, aesGcm, appConfig));
  }
}
