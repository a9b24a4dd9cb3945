/*
 * Passes a request to turn off Firebase Analytics to the push service, with no logic of its own.
 */
package app.firebase

import app.push.FirebasePushService

class AnalyticsDisabler(private val firebaseRepository: FirebasePushService){
    fun disableAnalytics(){
        firebaseRepository.disableFirebaseAnalytics()
    }
}
