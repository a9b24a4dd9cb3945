/*
 * Hands back the push service's Completable for Firebase token setup and registration unchanged;
 * completion or failure is seen by subscribing to it.
 */
package app.firebase

import app.push.FirebasePushService
import io.reactivex.rxjava3.core.Completable

class TokenRegistrar(private val firebaseRepository: FirebasePushService){
    fun setupAndRegister(): Completable{
        return firebaseRepository.setupFirebaseTokenAndRegister()
    }
}
