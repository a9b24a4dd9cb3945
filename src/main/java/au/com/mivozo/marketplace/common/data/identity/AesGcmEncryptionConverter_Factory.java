/*
 * Dagger factory for AesGcmEncryptionConverter, which takes three injected dependencies: a
 * SecureKeyDataStore, a SessionExpirySubject and an AesGcmEncryptionService. create() stores their
 * providers; get() resolves all three and passes them to newInstance(), which calls the
 * constructor.
 */
package au.com.mivozo.marketplace.common.data.identity;

import au.com.mivozo.marketplace.common.application.SessionExpirySubject;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AesGcmEncryptionConverter_Factory implements Factory<AesGcmEncryptionConverter> {
  private final Provider<SecureKeyDataStore> secretKeyDataStoreProvider;

  private final Provider<SessionExpirySubject> forceLogoutTriggerProvider;

  private final Provider<AesGcmEncryptionService> aesGCMEncryptionServiceProvider;

  public AesGcmEncryptionConverter_Factory(
      Provider<SecureKeyDataStore> secretKeyDataStoreProvider,
      Provider<SessionExpirySubject> forceLogoutTriggerProvider,
      Provider<AesGcmEncryptionService> aesGCMEncryptionServiceProvider) {
    this.secretKeyDataStoreProvider = secretKeyDataStoreProvider;
    this.forceLogoutTriggerProvider = forceLogoutTriggerProvider;
    this.aesGCMEncryptionServiceProvider = aesGCMEncryptionServiceProvider;
  }

  @Override
  public AesGcmEncryptionConverter get() {
    // All three providers are read on each call, in constructor order: key store,
    // SessionExpirySubject, then GCM service. Each get() yields a new converter.
    return newInstance(secretKeyDataStoreProvider.get(), forceLogoutTriggerProvider.get(), aesGCMEncryptionServiceProvider.get());
  }

  /**
   * The provider named encryptionServiceProvider here is the one stored as
   * aesGCMEncryptionServiceProvider.
   */
  public static AesGcmEncryptionConverter_Factory create(
      Provider<SecureKeyDataStore> secretKeyDataStoreProvider,
      Provider<SessionExpirySubject> forceLogoutTriggerProvider,
      Provider<AesGcmEncryptionService> encryptionServiceProvider) {
    return new AesGcmEncryptionConverter_Factory(secretKeyDataStoreProvider, forceLogoutTriggerProvider, encryptionServiceProvider);
  }

  /**
   * Parameters are positional and of distinct types, so a reordered call fails to compile.
   */
  public static AesGcmEncryptionConverter newInstance(SecureKeyDataStore secretKeyDataStore,
      SessionExpirySubject forceLogoutTrigger, AesGcmEncryptionService encryptionService) {
    return new AesGcmEncryptionConverter(secretKeyDataStore, forceLogoutTrigger, encryptionService);
  }
}
