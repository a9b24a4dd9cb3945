/*
 * Keeps one Firebase Cloud Messaging token in PreferenceStore under a fixed key, passing the same
 * default value to every read that invalidation writes back.
 */
package au.com.mivozo.marketplace.base.data.firebase

import checklist.PreferenceStore

class FirebaseDataStore {

    /**
     * Invalidating means storing the default, so later reads see the default.
     */
    fun invalidateFirebaseCloudMessagingToken() =
        setFirebaseCloudMessagingToken(DEFAULT_FIREBASE_CLOUD_MESSAGING_VALUE)

    fun setFirebaseCloudMessagingToken(value: String) {
        PreferenceStore.put(FIREBASE_CLOUD_MESSAGING_KEY, value)
    }

    fun getFirebaseCloudMessagingToken(): String =
        PreferenceStore.get(FIREBASE_CLOUD_MESSAGING_KEY, DEFAULT_FIREBASE_CLOUD_MESSAGING_VALUE)


    private companion object {
        const val FIREBASE_CLOUD_MESSAGING_KEY = "klmnlkmjlnkl"
        const val DEFAULT_FIREBASE_CLOUD_MESSAGING_VALUE = ""
    }
}
