/*
 * Supplies the FirebaseDataStore from FirebaseModule with no inputs; FirebasePushServiceFactory
 * takes this type as one of its providers.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import au.com.mivozo.marketplace.base.data.firebase.FirebaseDataStore;


public final class FirebaseDataStoreFactory implements Factory<FirebaseDataStore> {
  private final FirebaseModule module;

  /**
   * The module is the only state; it is not checked here, so a null module fails on the first
   * get().
   */
  public FirebaseDataStoreFactory(FirebaseModule module) {
    this.module = module;
  }

  /**
   * Delegates to the static method, so both paths share the null check; each call asks the module
   * again.
   */
  @Override
  public FirebaseDataStore get() {
    return provideFirebaseDataStore(module);
  }

  public static FirebaseDataStoreFactory create(FirebaseModule module) {
    return new FirebaseDataStoreFactory(module);
  }

    /**
     * Only the module is needed here. The result of provideFirebaseDataStore goes through Preconditions.checkNotNullFromProvides.
     */
    public static FirebaseDataStore provideFirebaseDataStore(FirebaseModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideFirebaseDataStore());
    }
}
