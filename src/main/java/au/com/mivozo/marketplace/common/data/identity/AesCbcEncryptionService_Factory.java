/*
 * Dagger factory whose get() builds a new AesCbcEncryptionService each call, while create()
 * returns one shared factory instance.
 */
package au.com.mivozo.marketplace.common.data.identity;

import dagger.internal.Factory;

public final class AesCbcEncryptionService_Factory implements Factory<AesCbcEncryptionService> {
  @Override
  public AesCbcEncryptionService get() {
    return newInstance();
  }

  public static AesCbcEncryptionService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AesCbcEncryptionService newInstance() {
    return new AesCbcEncryptionService();
  }

  /**
   * Holder class defers building the shared factory until create() first reads it.
   */
  private static final class InstanceHolder {
    private static final AesCbcEncryptionService_Factory INSTANCE = new AesCbcEncryptionService_Factory();
  }
}
