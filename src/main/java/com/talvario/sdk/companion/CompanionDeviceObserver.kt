/*
 * Declares scheduling and cancelling of the recurring companion-device observation work. The
 * companion get() builds the WorkManager-backed implementation on the first call and reuses it
 * after that.
 */
package com.talvario.sdk.companion

import android.content.Context
import androidx.work.WorkManager

internal interface CompanionDeviceObserver {

    companion object {

        /**
         * Set by the first get(), so later calls ignore the context they pass.
         */
        private var instance: CompanionDeviceObserver? = null

        @JvmStatic
        fun get(context: Context): CompanionDeviceObserver {
            return instance ?: CompanionDeviceObserverImpl(
                workManager = WorkManager.getInstance(context),
            ).also {
                instance = it
            }
        }
    }

    fun scheduleObservationWork()

    fun cancelObservationWork()
}
