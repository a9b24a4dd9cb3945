/*
 * Supplies OutagesDataStore from ConfigModule.provideOutagesDataStore, which needs no inputs;
 * get() just forwards the stored module to the static method.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.config.OutagesDataStore;

public final class OutagesDataStoreFactory implements Factory<OutagesDataStore> {
  private final ConfigModule instance;

  public OutagesDataStoreFactory(ConfigModule instance) {
    this.instance = instance;
  }

  @Override
  public OutagesDataStore get() {
    return provideOutagesDataStore(instance);
  }

  public static OutagesDataStoreFactory create(ConfigModule instance) {
    return new OutagesDataStoreFactory(instance);
  }

  /**
   * Rejects a null store with a NullPointerException; whether calls share one store is up to the
   * module.
   */
  public static OutagesDataStore provideOutagesDataStore(ConfigModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOutagesDataStore());
  }
}
