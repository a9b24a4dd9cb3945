/*
 * Assembles an AesGcmEncryptionConverter for Dagger. get() resolves a SecureKeyDataStore, a
 * SessionExpirySubject and an AesGcmEncryptionService from their providers. The static provide
 * method then passes them to EncryptionModule.provideAesGcmEncryptionConverter and throws
 * NullPointerException if the module returns null. The wiring matches
 * AesCbcEncryptionConverterFactory except for the service type.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.common.application.SessionExpirySubject;
import au.com.mivozo.marketplace.common.data.identity.AesGcmEncryptionConverter;
import au.com.mivozo.marketplace.common.data.identity.AesGcmEncryptionService;
import au.com.mivozo.marketplace.common.data.identity.SecureKeyDataStore;


public final class AesGcmEncryptionConverterFactory implements Factory<AesGcmEncryptionConverter> {
  private final EncryptionModule module;
  private final Provider<SecureKeyDataStore> secureKeyDataStoreProvider;
  private final Provider<SessionExpirySubject> sessionExpirySubjectProvider;
  private final Provider<AesGcmEncryptionService> encryptionServiceProvider;

  /**
   * References are stored as given; nothing is checked or resolved until get() runs.
   */
  public AesGcmEncryptionConverterFactory(EncryptionModule module, Provider<SecureKeyDataStore> secureKeyDataStoreProvider, Provider<SessionExpirySubject> sessionExpirySubjectProvider, Provider<AesGcmEncryptionService> encryptionServiceProvider) {
    this.module = module;
    this.secureKeyDataStoreProvider = secureKeyDataStoreProvider;
    this.sessionExpirySubjectProvider = sessionExpirySubjectProvider;
    this.encryptionServiceProvider = encryptionServiceProvider;
  }

  /**
   * Each call resolves all three providers again, in argument order, and asks the module again;
   * this class holds no result.
   */
  @Override
  public AesGcmEncryptionConverter get() {
    return provideAesGcmEncryptionConverter(module, secureKeyDataStoreProvider.get(), sessionExpirySubjectProvider.get(), encryptionServiceProvider.get());
  }

  public static AesGcmEncryptionConverterFactory create(EncryptionModule module, Provider<SecureKeyDataStore> secureKeyDataStoreProvider, Provider<SessionExpirySubject> sessionExpirySubjectProvider, Provider<AesGcmEncryptionService> encryptionServiceProvider) {
    return new AesGcmEncryptionConverterFactory(module, secureKeyDataStoreProvider, sessionExpirySubjectProvider, encryptionServiceProvider);
  }

    /**
     * Usable without a factory instance when the three inputs are already at hand; a null module
     * makes the call throw NullPointerException.
     */
    public static AesGcmEncryptionConverter provideAesGcmEncryptionConverter(EncryptionModule module, SecureKeyDataStore secureKeyDataStore, SessionExpirySubject sessionExpirySubject, AesGcmEncryptionService encryptionService) {
        return Preconditions.checkNotNullFromProvides(module.provideAesGcmEncryptionConverter(secureKeyDataStore, sessionExpirySubject, encryptionService));
    }
}
