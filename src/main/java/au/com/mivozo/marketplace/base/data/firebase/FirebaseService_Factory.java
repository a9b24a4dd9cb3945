/*
 * Builds FirebaseService objects for Dagger from a Retrofit, a Context and a FirebaseDataStore.
 * The providers are only stored at construction. get() resolves each of them per call, in that
 * order, and hands the values to newInstance, which calls the FirebaseService constructor.
 */
package au.com.mivozo.marketplace.base.data.firebase;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;
import retrofit2.Retrofit;

public final class FirebaseService_Factory implements Factory<FirebaseService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FirebaseDataStore> firebaseDataStoreProvider;

  public FirebaseService_Factory(Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider, Provider<FirebaseDataStore> firebaseDataStoreProvider) {
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
    this.firebaseDataStoreProvider = firebaseDataStoreProvider;
  }

  @Override
  public FirebaseService get() {
    return newInstance(retrofitProvider.get(), contextProvider.get(), firebaseDataStoreProvider.get());
  }

  public static FirebaseService_Factory create(Provider<Retrofit> retrofitProvider,
      Provider<Context> contextProvider, Provider<FirebaseDataStore> firebaseDataStoreProvider) {
    return new FirebaseService_Factory(retrofitProvider, contextProvider, firebaseDataStoreProvider);
  }

  /**
   * Takes ready values instead of providers, so a FirebaseService can be built outside Dagger. The
   * argument order matches the FirebaseService constructor, with Retrofit first.
   */
  public static FirebaseService newInstance(Retrofit retrofit, Context context,
      FirebaseDataStore firebaseDataStore) {
    return new FirebaseService(retrofit, context, firebaseDataStore);
  }
}
