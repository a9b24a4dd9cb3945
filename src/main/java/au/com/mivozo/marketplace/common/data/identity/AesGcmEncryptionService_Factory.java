/*
 * Dagger factory whose get() builds a new AesGcmEncryptionService each call, while create()
 * returns one shared factory instance.
 */
package au.com.mivozo.marketplace.common.data.identity;

import dagger.internal.Factory;

public final class AesGcmEncryptionService_Factory implements Factory<AesGcmEncryptionService> {
  @Override
  public AesGcmEncryptionService get() {
    return newInstance();
  }

  public static AesGcmEncryptionService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AesGcmEncryptionService newInstance() {
    return new AesGcmEncryptionService();
  }

  /**
   * Holder class defers building the shared factory until create() first reads it.
   */
  private static final class InstanceHolder {
    private static final AesGcmEncryptionService_Factory INSTANCE = new AesGcmEncryptionService_Factory();
  }
}
