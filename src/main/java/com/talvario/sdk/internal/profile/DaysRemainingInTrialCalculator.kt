/*
 * Turns the stored trial expiration timestamp into whole days remaining, rounding up. When a
 * timestamp is available and the store's logged state doesn't match whether it has passed, it logs
 * the status and records the new state in the profile store.
 */
package com.talvario.sdk.internal.profile

import com.talvario.sdk.CLog
import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.util.TimeZoneUtils
import java.util.Date
import kotlin.math.ceil

internal class DaysRemainingInTrialCalculator(
    private val coreProfileDataStore: CoreProfileDataStore
) {

    fun calculate(): Int {
        val expirationTimeStamp = coreProfileDataStore.expirationTimeStamp
        val daysRemaining = if (expirationTimeStamp != 0L) {
            val now = Date().time
            val msRemaining = expirationTimeStamp - now // > 0 means future, < 0 means in the past.
            // Rounds up: 129600000 ms (1.5 days) left gives 2, while 12 hours past gives
            // ceil(-0.5) = 0, so hasPast stays false until a full day has passed.
            val daysRemaining = ceil(msRemaining / 86400000.0).toInt()
            CLog.d(TAG, "daysRemaining=$daysRemaining")
            daysRemaining
        } else Integer.MAX_VALUE
        val hasPast = daysRemaining < 0
        // log expiration status change
        if (coreProfileDataStore.isExpirationTimeStampAvailable &&
            coreProfileDataStore.hasLoggedExpirationDate(!hasPast) != hasPast
        ) {

            CLog.i(TAG,
                "User expiration_date has ${if (hasPast) "passed" else "not passed"}." +
                " expiration_date is set to ${TimeZoneUtils.ISO_8610_DATEFORMAT.format(Date(expirationTimeStamp))}")
            coreProfileDataStore.setExpirationDateLogged(hasPast)
        }
        return daysRemaining
    }

    companion object {
        private const val TAG = "UserManager"
    }
}
