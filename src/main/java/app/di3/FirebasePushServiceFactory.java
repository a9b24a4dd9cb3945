/*
 * Builds a FirebasePushService from a Retrofit, a Context and a FirebaseDataStore through
 * FirebaseModule.provideFirebaseService. get() resolves the three providers in that order and
 * passes them to the static provide method, which throws NullPointerException if the module
 * returns null.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import au.com.mivozo.marketplace.base.data.firebase.FirebaseDataStore;

import app.push.FirebasePushService;


import retrofit2.Retrofit;

public final class FirebasePushServiceFactory implements Factory<FirebasePushService> {
  private final FirebaseModule module;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<Context> contextProvider;
  /**
   * FirebaseDataStoreFactory produces this type from the same module class, so it can back this
   * provider.
   */
  private final Provider<FirebaseDataStore> firebaseDataStoreProvider;

  public FirebasePushServiceFactory(FirebaseModule module, Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider, Provider<FirebaseDataStore> firebaseDataStoreProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
    this.firebaseDataStoreProvider = firebaseDataStoreProvider;
  }

  /**
   * Nothing is cached: every call resolves all three providers again and asks the module again.
   */
  @Override
  public FirebasePushService get() {
    return provideFirebasePushService(module, retrofitProvider.get(), contextProvider.get(), firebaseDataStoreProvider.get());
  }

  public static FirebasePushServiceFactory create(FirebaseModule module, Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider, Provider<FirebaseDataStore> firebaseDataStoreProvider) {
    return new FirebasePushServiceFactory(module, retrofitProvider, contextProvider, firebaseDataStoreProvider);
  }

    /**
     * The module method is provideFirebaseService; the arguments reach it in the order received.
     */
    public static FirebasePushService provideFirebasePushService(FirebaseModule module, Retrofit retrofit, Context context, FirebaseDataStore firebaseDataStore) {
        return Preconditions.checkNotNullFromProvides(module.provideFirebaseService(retrofit, context, firebaseDataStore));
    }
}
