/*
 * Dagger factory for AesCbcEncryptionConverter, which takes three injected dependencies: a
 * SecureKeyDataStore, a SessionExpirySubject and an AesCbcEncryptionService. create() stores their
 * providers; get() resolves all three and passes them to newInstance(), which calls the
 * constructor.
 */
package au.com.mivozo.marketplace.common.data.identity;

import au.com.mivozo.marketplace.common.application.SessionExpirySubject;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AesCbcEncryptionConverter_Factory implements Factory<AesCbcEncryptionConverter> {
  /**
   * Field and parameter names here keep their existing spelling even where they differ from the
   * provided type's name.
   */
  private final Provider<SecureKeyDataStore> secretKeyDataStoreProvider;

  private final Provider<SessionExpirySubject> forceLogoutTriggerProvider;

  private final Provider<AesCbcEncryptionService> encryptionServiceProvider;

  public AesCbcEncryptionConverter_Factory(
      Provider<SecureKeyDataStore> secretKeyDataStoreProvider,
      Provider<SessionExpirySubject> forceLogoutTriggerProvider,
      Provider<AesCbcEncryptionService> encryptionServiceProvider) {
    this.secretKeyDataStoreProvider = secretKeyDataStoreProvider;
    this.forceLogoutTriggerProvider = forceLogoutTriggerProvider;
    this.encryptionServiceProvider = encryptionServiceProvider;
  }

  @Override
  public AesCbcEncryptionConverter get() {
    // All three providers are read on each call, in constructor order: key store,
    // SessionExpirySubject, then encryption service. Each get() yields a new converter.
    return newInstance(secretKeyDataStoreProvider.get(), forceLogoutTriggerProvider.get(), encryptionServiceProvider.get());
  }

  public static AesCbcEncryptionConverter_Factory create(
      Provider<SecureKeyDataStore> secretKeyDataStoreProvider,
      Provider<SessionExpirySubject> forceLogoutTriggerProvider,
      Provider<AesCbcEncryptionService> encryptionServiceProvider) {
    return new AesCbcEncryptionConverter_Factory(secretKeyDataStoreProvider, forceLogoutTriggerProvider, encryptionServiceProvider);
  }

  /**
   * Parameters are positional and of distinct types, so a reordered call fails to compile rather
   * than silently miswiring.
   */
  public static AesCbcEncryptionConverter newInstance(SecureKeyDataStore secretKeyDataStore,
      SessionExpirySubject forceLogoutTrigger, AesCbcEncryptionService encryptionService) {
    return new AesCbcEncryptionConverter(secretKeyDataStore, forceLogoutTrigger, encryptionService);
  }
}
