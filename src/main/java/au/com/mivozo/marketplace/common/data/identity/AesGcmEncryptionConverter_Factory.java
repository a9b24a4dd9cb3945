package au.com.mivozo.marketplace.common.data.identity;

import au.com.mivozo.marketplace.common.application.SessionExpirySubject;

import cs.a_2;

import dq.d_2;

/**
 * Same shape as the CBC converter factory, but wired to AesGcmEncryptionService.
 */
public final class AesGcmEncryptionConverter_Factory implements d_2<AesGcmEncryptionConverter> {
  private final a_2<SecureKeyDataStore> secretKeyDataStoreProvider;

  private final a_2<SessionExpirySubject> forceLogoutTriggerProvider;

  private final a_2<AesGcmEncryptionService> aesGCMEncryptionServiceProvider;

  public AesGcmEncryptionConverter_Factory(
      a_2<SecureKeyDataStore> secretKeyDataStoreProvider,
      a_2<SessionExpirySubject> forceLogoutTriggerProvider,
      a_2<AesGcmEncryptionService> aesGCMEncryptionServiceProvider) {
    this.secretKeyDataStoreProvider = secretKeyDataStoreProvider;
    this.forceLogoutTriggerProvider = forceLogoutTriggerProvider;
    this.aesGCMEncryptionServiceProvider = aesGCMEncryptionServiceProvider;
  }

  @Override
  public AesGcmEncryptionConverter get() {
    // Arguments follow constructor order: key store, SessionExpirySubject, then GCM service. All
    // three are read on each get().
    return newInstance(secretKeyDataStoreProvider.get(), forceLogoutTriggerProvider.get(), aesGCMEncryptionServiceProvider.get());
  }

  /**
   * The parameter named encryptionServiceProvider is stored as aesGCMEncryptionServiceProvider.
   */
  public static AesGcmEncryptionConverter_Factory create(
      a_2<SecureKeyDataStore> secretKeyDataStoreProvider,
      a_2<SessionExpirySubject> forceLogoutTriggerProvider,
      a_2<AesGcmEncryptionService> encryptionServiceProvider) {
    return new AesGcmEncryptionConverter_Factory(secretKeyDataStoreProvider, forceLogoutTriggerProvider, encryptionServiceProvider);
  }

  public static AesGcmEncryptionConverter newInstance(SecureKeyDataStore secretKeyDataStore,
      SessionExpirySubject forceLogoutTrigger, AesGcmEncryptionService encryptionService) {
    return new AesGcmEncryptionConverter(secretKeyDataStore, forceLogoutTrigger, encryptionService);
  }
}
