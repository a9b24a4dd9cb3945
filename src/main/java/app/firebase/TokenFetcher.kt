/*
 * Returns the Firebase Cloud Messaging token from the push service directly as a non-null String.
 */
package app.firebase

import app.push.FirebasePushService

class TokenFetcher(private val firebaseRepository: FirebasePushService){
    fun fetchToken(): String{
        return firebaseRepository.getFirebaseCloudMessagingToken()
    }
}
