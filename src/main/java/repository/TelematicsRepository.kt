package repository

import com.talvario.sdk.Model

/**
 * The telematics (trip recording) repository; its implementation is TelematicsService. Only the
 * members that the application's start calls; the telematics part adds the rest as it joins.
 */
interface TelematicsRepository {

    /** Starts the telematics SDK. */
    fun start()

    /** The telematics SDK's model, or null when it can't be had. */
    fun model(): Model?
}
