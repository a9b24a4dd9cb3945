package com.talvario.sdk.internal.profile

import com.talvario.sdk.CLog
import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.util.TimeZoneUtils
import java.util.Date

internal class StartRecordingDatePassedCalculator(
    private val coreProfileDataStore: CoreProfileDataStore
) {

    /**
     * Returns true if the current time is after the user's start recording date. Treats
     * a user without a recording start date as a user after the recording start date.
     * Also, if the recording start date is available, it logs the fact whether
     * or not the start recording date has passed.
     */
    fun hasStartRecordingDatePassed(): Boolean {
        val recordingStartDate = coreProfileDataStore.recordingStartDate
        // A zero or negative date means no start date, which counts as passed. A date equal to the
        // current millisecond does not count as passed.
        val isAfter =
            (recordingStartDate <= 0 || recordingStartDate < System.currentTimeMillis())
        CLog.v(TAG, "isAfterStartRecordingDate $isAfter")
        // log start recording status change
        if (coreProfileDataStore.isRecordingStartDateAvailable &&
            coreProfileDataStore.hasLoggedRecordingStartDate(!isAfter) != isAfter
        ) {
            CLog.i(
                TAG,
                "User start_recording_date has ${if (isAfter) "passed" else "not passed"}. " +
                "start_recording_date is set to ${TimeZoneUtils.ISO_8610_DATEFORMAT.format(Date(recordingStartDate))}"
            )
            coreProfileDataStore.setRecordingStartLogged(isAfter)
        }
        return isAfter
    }

    companion object {
        private const val TAG = "UserManager"
    }
}
