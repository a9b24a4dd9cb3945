/*
 * Assembles an AesCbcEncryptionConverter for Dagger from three dependencies: a SecureKeyDataStore,
 * a SessionExpirySubject and an AesCbcEncryptionService. get() resolves each from its provider and
 * hands them, with the EncryptionModule, to the static provide method. That method delegates to
 * EncryptionModule.provideAesCbcEncryptionConverter and throws NullPointerException on a null
 * result.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.application.SessionExpirySubject;
import au.com.mivozo.marketplace.common.data.identity.AesCbcEncryptionConverter;
import au.com.mivozo.marketplace.common.data.identity.AesCbcEncryptionService;
import au.com.mivozo.marketplace.common.data.identity.SecureKeyDataStore;


public final class AesCbcEncryptionConverterFactory implements Factory<AesCbcEncryptionConverter> {
  private final EncryptionModule module;
  private final Provider<SecureKeyDataStore> secureKeyDataStoreProvider;
  private final Provider<SessionExpirySubject> sessionExpirySubjectProvider;
  private final Provider<AesCbcEncryptionService> encryptionServiceProvider;

  /**
   * Stores the module and providers without null checks; a null provider only fails, with
   * NullPointerException, when get() calls it.
   */
  public AesCbcEncryptionConverterFactory(EncryptionModule module, Provider<SecureKeyDataStore> secureKeyDataStoreProvider, Provider<SessionExpirySubject> sessionExpirySubjectProvider, Provider<AesCbcEncryptionService> encryptionServiceProvider) {
    this.module = module;
    this.secureKeyDataStoreProvider = secureKeyDataStoreProvider;
    this.sessionExpirySubjectProvider = sessionExpirySubjectProvider;
    this.encryptionServiceProvider = encryptionServiceProvider;
  }

  /**
   * Providers are resolved in argument order (key store, session expiry subject, encryption
   * service) on each call, and no converter is kept between calls.
   */
  @Override
  public AesCbcEncryptionConverter get() {
    return provideAesCbcEncryptionConverter(module, secureKeyDataStoreProvider.get(), sessionExpirySubjectProvider.get(), encryptionServiceProvider.get());
  }

  public static AesCbcEncryptionConverterFactory create(EncryptionModule module, Provider<SecureKeyDataStore> secureKeyDataStoreProvider, Provider<SessionExpirySubject> sessionExpirySubjectProvider, Provider<AesCbcEncryptionService> encryptionServiceProvider) {
    return new AesCbcEncryptionConverterFactory(module, secureKeyDataStoreProvider, sessionExpirySubjectProvider, encryptionServiceProvider);
  }

    /**
     * Static, so a converter can be built from instances already in hand; the three values reach
     * the module in the order received.
     */
    public static AesCbcEncryptionConverter provideAesCbcEncryptionConverter(EncryptionModule module, SecureKeyDataStore secureKeyDataStore, SessionExpirySubject sessionExpirySubject, AesCbcEncryptionService encryptionService) {
        return Preconditions.checkNotNullFromProvides(module.provideAesCbcEncryptionConverter(secureKeyDataStore, sessionExpirySubject, encryptionService));
    }
}
