/*
 * Passes a request to turn on Firebase Analytics to the push service, with no logic of its own.
 */
package app.firebase

import app.push.FirebasePushService

class AnalyticsEnabler(private val firebaseRepository: FirebasePushService){
    fun enableAnalytics(){
        firebaseRepository.enableFirebaseAnalytics()
    }

}
