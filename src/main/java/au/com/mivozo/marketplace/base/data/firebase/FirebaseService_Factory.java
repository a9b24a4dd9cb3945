package au.com.mivozo.marketplace.base.data.firebase;

import android.content.Context;

import cs.a_2;

import dq.d_2;

import retrofit2.Retrofit;

/**
 * Retrofit comes first here, ahead of Context and the data store. This order differs from
 * DeviceService_Factory, so copy-paste edits need care.
 */
public final class FirebaseService_Factory implements d_2<FirebaseService> {
  private final a_2<Retrofit> retrofitProvider;

  private final a_2<Context> contextProvider;

  private final a_2<FirebaseDataStore> firebaseDataStoreProvider;

  public FirebaseService_Factory(a_2<Retrofit> retrofitProvider,
      a_2<Context> contextProvider, a_2<FirebaseDataStore> firebaseDataStoreProvider) {
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
    this.firebaseDataStoreProvider = firebaseDataStoreProvider;
  }

  @Override
  public FirebaseService get() {
    // A fresh FirebaseService per call. A failing Retrofit supplier stops the Context and
    // FirebaseDataStore suppliers from being asked.
    return newInstance(retrofitProvider.get(), contextProvider.get(), firebaseDataStoreProvider.get());
  }

  public static FirebaseService_Factory create(a_2<Retrofit> retrofitProvider,
      a_2<Context> contextProvider, a_2<FirebaseDataStore> firebaseDataStoreProvider) {
    return new FirebaseService_Factory(retrofitProvider, contextProvider, firebaseDataStoreProvider);
  }

  public static FirebaseService newInstance(Retrofit retrofit, Context context,
      FirebaseDataStore firebaseDataStore) {
    return new FirebaseService(retrofit, context, firebaseDataStore);
  }
}
