/*
 * Supplies the MeltaTecDataStore from MeltaTecModule with no inputs; MeltaTecSessionFactory takes
 * this type through one of its providers.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.meltatec.MeltaTecDataStore;


public final class MeltaTecDataStoreFactory implements Factory<MeltaTecDataStore> {

  private final MeltaTecModule module;

  public MeltaTecDataStoreFactory(MeltaTecModule module) {
    this.module = module;
  }

  /**
   * Routes through the static method so the null check is shared; each call asks the module again
   * and nothing is cached.
   */
  @Override
  public MeltaTecDataStore get() {
    return provideMeltaTecDataStore(module);
  }

  public static MeltaTecDataStoreFactory create(MeltaTecModule module) {
    return new MeltaTecDataStoreFactory(module);
  }
    /**
     * Only the module is needed here. The result of provideMeltaTecDataStore goes through Preconditions.checkNotNullFromProvides.
     */
    public static MeltaTecDataStore provideMeltaTecDataStore(MeltaTecModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideMeltaTecDataStore());
    }
}
