/*
 * Builds the intent that addresses the trip recording service. It takes the caller's intent, or
 * creates one with the fixed trip-start action, and points it at the component from the service
 * configuration.
 */
package com.talvario.sdk.internal.service

import android.content.ComponentName
import android.content.Intent

import com.talvario.sdk.CLog
import com.talvario.sdk.types.ServiceConfiguration

class ServiceIntentFactoryImpl(
                               private val serviceConfiguration: ServiceConfiguration,
) : ServiceIntentFactory {

    companion object {
        @Deprecated("")
        const val TAG = "ServiceIntentFactory"
    }

    /**
     * Read from the configuration again and logged on every access.
     */
    private val tripRecordingComponent: ComponentName
        get() {
            val tripRecordingService = serviceConfiguration.tripRecordingService
            CLog.di(TAG, "Trip Recording Service component", tripRecordingService.toString())
            return tripRecordingService
        }

    override fun createIntent(intent: Intent?): Intent {
        val intent = intent ?: Intent("com.talvario.action.ACTION_TRIP_START_DETECTED")

        // This replaces any component the passed intent already had, and the same instance is
        // returned.
        intent.component = tripRecordingComponent
        return intent
    }
}
