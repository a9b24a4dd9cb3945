/*
 * Supplies a RalreNiaDataStore by calling RalreNiaModule.createRalreNiaDataStore through the
 * static provide method, which throws NullPointerException if the module returns null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.banking.flexirates.RalreNiaDataStore;


public final class RalreNiaDataStoreFactory implements Factory<RalreNiaDataStore> {
  private final RalreNiaModule module;

  public RalreNiaDataStoreFactory(RalreNiaModule module) {
    this.module = module;
  }

  /**
   * Each call runs the static method again; this class keeps nothing between calls.
   */
  @Override
  public RalreNiaDataStore get() {
    return provideRalreNiaDataStore(module);
  }

  public static RalreNiaDataStoreFactory create(RalreNiaModule module) {
    return new RalreNiaDataStoreFactory(module);
  }

    /**
     * Static, so a store can be obtained from any RalreNiaModule without building the factory.
     */
    public static RalreNiaDataStore provideRalreNiaDataStore(RalreNiaModule module) {
        // createRalreNiaDataStore builds a fresh store every time this method runs.
        return Preconditions.checkNotNullFromProvides(module.createRalreNiaDataStore());
    }
}
