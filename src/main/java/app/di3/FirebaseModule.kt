/*
 * Provides push handling as a FirebaseService; provideFirebaseDataStore returns a new
 * FirebaseDataStore on each call, and that store is what provideFirebaseService expects alongside
 * the Retrofit and Context.
 */
package app.di3

import android.content.Context
import app.push.FirebasePushService
import au.com.mivozo.marketplace.base.data.firebase.FirebaseDataStore
import au.com.mivozo.marketplace.base.data.firebase.FirebaseService
import retrofit2.Retrofit

class FirebaseModule {

    fun provideFirebaseService(retrofit: Retrofit, context: Context, firebaseDataStore: FirebaseDataStore
    ): FirebasePushService = FirebaseService(retrofit, context, firebaseDataStore)

    fun provideFirebaseDataStore(): FirebaseDataStore = FirebaseDataStore()
}
