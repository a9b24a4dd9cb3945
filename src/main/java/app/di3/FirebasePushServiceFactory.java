package app.di3;

import android.content.Context;

import au.com.mivozo.marketplace.base.data.firebase.FirebaseDataStore;

import app.push.FirebasePushService;

import dq.d_2;
import dq.g;

import retrofit2.Retrofit;

public final class FirebasePushServiceFactory implements d_2<FirebasePushService> {
    /**
     * Retrofit comes before the Context here and in FirebaseModule.provideFirebaseService. Keep
     * both signatures aligned.
     */
    public static FirebasePushService provideFirebasePushService(FirebaseModule module, Retrofit retrofit, Context context, FirebaseDataStore firebaseDataStore) {
        return g.d(module.provideFirebaseService(retrofit, context, firebaseDataStore));
    }
}
