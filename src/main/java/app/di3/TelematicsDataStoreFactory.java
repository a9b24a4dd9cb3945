/*
 * Supplies the TelematicsDataStore from TelematicsModule with no inputs;
 * TelematicsRepositoryFactory takes this type as a dependency.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.telematics.TelematicsDataStore;


public final class TelematicsDataStoreFactory implements Factory<TelematicsDataStore> {
  private final TelematicsModule module;

  /**
   * The same TelematicsModule class also backs ScoreRepositoryFactory, MapSnapshotComponentFactory
   * and TelematicsRepositoryFactory.
   */
  public TelematicsDataStoreFactory(TelematicsModule module) {
    this.module = module;
  }

  /**
   * Goes through the static method, sharing its null check; each call asks the module again.
   */
  @Override
  public TelematicsDataStore get() {
    return provideTelematicsDataStore(module);
  }

  public static TelematicsDataStoreFactory create(TelematicsModule module) {
    return new TelematicsDataStoreFactory(module);
  }

    /**
     * Only the module is needed here. The result of provideTelematicsDataStore goes through Preconditions.checkNotNullFromProvides.
     */
    public static TelematicsDataStore provideTelematicsDataStore(TelematicsModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideTelematicsDataStore());
    }
}
