package au.com.mivozo.marketplace.common.data.identity;

import au.com.mivozo.marketplace.common.application.SessionExpirySubject;

import cs.a_2;

import dq.d_2;

/**
 * Supplies AesCbcEncryptionConverter with a key store, a SessionExpirySubject and the CBC
 * encryption service.
 */
public final class AesCbcEncryptionConverter_Factory implements d_2<AesCbcEncryptionConverter> {
  private final a_2<SecureKeyDataStore> secretKeyDataStoreProvider;

  private final a_2<SessionExpirySubject> forceLogoutTriggerProvider;

  private final a_2<AesCbcEncryptionService> encryptionServiceProvider;

  public AesCbcEncryptionConverter_Factory(
      a_2<SecureKeyDataStore> secretKeyDataStoreProvider,
      a_2<SessionExpirySubject> forceLogoutTriggerProvider,
      a_2<AesCbcEncryptionService> encryptionServiceProvider) {
    this.secretKeyDataStoreProvider = secretKeyDataStoreProvider;
    this.forceLogoutTriggerProvider = forceLogoutTriggerProvider;
    this.encryptionServiceProvider = encryptionServiceProvider;
  }

  @Override
  public AesCbcEncryptionConverter get() {
    // Arguments must follow the constructor order: key store, SessionExpirySubject, then
    // encryption service. All three providers are read again on every get().
    return newInstance(secretKeyDataStoreProvider.get(), forceLogoutTriggerProvider.get(), encryptionServiceProvider.get());
  }

  public static AesCbcEncryptionConverter_Factory create(
      a_2<SecureKeyDataStore> secretKeyDataStoreProvider,
      a_2<SessionExpirySubject> forceLogoutTriggerProvider,
      a_2<AesCbcEncryptionService> encryptionServiceProvider) {
    return new AesCbcEncryptionConverter_Factory(secretKeyDataStoreProvider, forceLogoutTriggerProvider, encryptionServiceProvider);
  }

  public static AesCbcEncryptionConverter newInstance(SecureKeyDataStore secretKeyDataStore,
      SessionExpirySubject forceLogoutTrigger, AesCbcEncryptionService encryptionService) {
    return new AesCbcEncryptionConverter(secretKeyDataStore, forceLogoutTrigger, encryptionService);
  }
}
