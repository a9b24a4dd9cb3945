/*
 * Connects Firebase messaging and analytics to the app's push-service interface and registers the
 * device's push token with a backend through Retrofit. setupFirebaseTokenAndRegister is the entry
 * point: it fails with HttpFailure when the device has notifications turned off, completes at once
 * when FirebaseDataStore already holds a non-empty token, and otherwise asks Firebase for a token,
 * stores it and posts it to the registration endpoint. The stored token is the shared state: a
 * failed registration clears it, so the next setup call fetches and posts again. Other methods
 * toggle analytics collection, cancel shown notifications and delete the Firebase token.
 */
package au.com.mivozo.marketplace.base.data.firebase

import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.error.BalanceFailure
import app.error.HttpFailure
import app.lifecycle.cacheCompletable
import app.push.FirebasePushService
import au.com.mivozo.marketplace.base.data.identity.model.PushRegistrationRequest
import au.com.mivozo.marketplace.common.data.base.model.RequestBody
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

class FirebaseService(
    retrofit: Retrofit,
    private val context: Context,
    private val firebaseDataStore: FirebaseDataStore
) : FirebasePushService {

    private val client: FirebaseClient = retrofit.create(FirebaseClient::class.java)

    /**
     * Posts the token wrapped as a push-registrations JSON:API body, and an empty token skips the
     * request and completes at once.
     */
    private fun registerPushNotification(pushToken: String): Completable =
        if (pushToken.isNotEmpty()) {
            client.registerPushNotification(
                RequestBody(
                    type = PUSH_REGISTRATION_TYPE,
                    attributes = PushRegistrationRequest(pushToken)
                ))
                .cacheCompletable()
                .onErrorResumeNext {
                    // Clearing the stored token on any request error makes the next
                    // setupFirebaseTokenAndRegister call fetch and post a token again, while the
                    // caller still sees completion.
                    invalidateFirebaseCloudMessagingToken()
                    Completable.complete()
                }
        } else Completable.complete()

    override fun clearFirebasePushNotifications() {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }

    override fun deRegisterFirebaseCloudMessagingToken() {
        // Bridges Firebase's task callbacks into a Completable and subscribes here, so deletion
        // starts at once and its result is not returned to the caller.
        Completable.create { emitter ->
            FirebaseMessaging.getInstance().deleteToken()
                .addOnSuccessListener { emitter.onComplete() }
                .addOnFailureListener { emitter.onError(it) }
        }
            .cacheCompletable()
            .subscribe({}, {}) // errors from deleting the token are ignored
    }

    fun setFirebaseCloudMessagingToken(pushToken: String) {
        firebaseDataStore.setFirebaseCloudMessagingToken(pushToken)
    }

    override fun setupFirebaseTokenAndRegister():
        Completable = when {
        // Checked first, so a device with notifications off never fetches or registers a token,
        // even if none is stored.
        !isPushNotificationsEnabledOnDevice() -> {
            Completable.error(
                HttpFailure()
            )
        }
        // if the cached one is empty, call firebase
        firebaseDataStore.getFirebaseCloudMessagingToken().isEmpty() -> getNewFirebaseToken()
            .flatMapCompletable { registerPushNotification(it) }
            .onErrorComplete()
            .cacheCompletable()
        else -> Completable.complete() // a token is already stored
    }

    private fun getNewFirebaseToken(): Single<String> {
         return Single.create { emitter ->
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener { token ->
                    firebaseDataStore.setFirebaseCloudMessagingToken(token)
                    // The token is stored before registration runs, and if registration then
                    // fails, registerPushNotification clears it again.
                    emitter.onSuccess(token)
                }
                .addOnFailureListener { _ ->
                    emitter.onError(
                        BalanceFailure()
                    ) }
        }
    }

    private fun isPushNotificationsEnabledOnDevice(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    override fun disableFirebaseAnalytics() {
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(false)
    }

    override fun enableFirebaseAnalytics() {
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true)
    }

    override fun getFirebaseCloudMessagingToken() = firebaseDataStore.getFirebaseCloudMessagingToken()

    override fun invalidateFirebaseCloudMessagingToken() {
        firebaseDataStore.invalidateFirebaseCloudMessagingToken()
    }

    override fun isPushNotificationEnabled() = isPushNotificationsEnabledOnDevice()

    interface FirebaseClient {

        // Accept defaults to the JSON:API media type, so callers pass only the body.
        @POST("push-registration-api/v1/push-registrations")
        fun registerPushNotification(
            @Body body: RequestBody<PushRegistrationRequest>,
            @Header(ACCEPT_KEY) accept: String = DEFAULT_ACCEPT
        ): Completable
    }

    private companion object {
        const val PUSH_REGISTRATION_TYPE = "push-registrations"


        const val ACCEPT_KEY = "Accept"
        const val DEFAULT_ACCEPT = "application/vnd.api+json"
    }
}
