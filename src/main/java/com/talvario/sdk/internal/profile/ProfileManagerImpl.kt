package com.talvario.sdk.internal.profile

import com.talvario.sdk.CLog
import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.internal.user.UserManagerInterface
import io.reactivex.rxjava3.core.Observer
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.util.hook
import java.lang.reflect.Type

internal class ProfileManagerImpl(
    private val userManager: UserManagerInterface,
    private val coreProfileDataStore: CoreProfileDataStore,
    private val config: Configuration,
    private val passThruRequester: PassThruRequester,
    private val daysRemainingInTrialCalculator: DaysRemainingInTrialCalculator,
    private val startRecordingDateCalculator: StartRecordingDatePassedCalculator,
    private val profileSetter: ProfileSetter
) : ProfileManager {

    /**
     * Calling this method will make an API call to get_profile to obtain the client profile for the user.
     * @return True, if the API call was made or false if the user is not authenticated.
     */
    override fun getProfile(observer: Observer<CoreProfile>): Boolean {
        // An unauthenticated user gets false and no request is sent.
        if (!userManager.isAuthenticated) {
            CLog.w(TAG, "getProfile called when the user is not authenticated")
            return false
        }

        // The response is parsed as CoreProfile itself, not as a subclass.
        getProfile(CoreProfile::class.java, observer)
        return true
    }

    /**
     * Calling this method will make an API call to update_profile to set the client profile for the user.
     * @return False if the user is not authenticated; otherwise True if the API call was made.
     */
    override fun setProfile(profile: CoreProfile, observer: Observer<CoreProfile>): Boolean {
        if (!userManager.isAuthenticated) {
            CLog.w(TAG, "setProfile called when the user is not authenticated")
            return false
        }

        setProfile(
            CoreProfile::class.java,
            profile,
            CoreProfile::class.java,
            observer
        )

        return true
    }

    /**
     * requestType is used as the response type, so callers can parse into a CoreProfile subclass
     * T.
     */
    override fun <T : CoreProfile> getProfile(requestType: Type, observer: Observer<T>) {
        CLog.v(TAG, "getProfile")
        passThruRequester.get(
            "/mobile/v3/get_profile",
            null,
            null,
            null,
            requestType,
            hook(observer) { profileResult: T ->
                profileSetter.set(profileResult)
                // Runs after profileSetter.set, so the stored profile keeps the server's email.
                // The result object is then given the locally stored email.
                profileResult.email = coreProfileDataStore.userEmail
            },
            null,
            false
        )
    }

    override fun <T : CoreProfile> setProfile(
        requestType: Type,
        profile: T,
        responseType: Type,
        observer: Observer<T>
    ) {
        passThruRequester.post(
            "/mobile/v3/update_profile",
            null,
            profile,
            requestType,
            null,
            null,
            responseType,
            hook(observer) { profileResult: T ->
                profileSetter.set(profileResult)
                // The email is taken from the profile that was sent, not from the response.
                coreProfileDataStore.userEmail = profile.email
            },
            null
        )
    }

    /**
     * Returns the number of days remaining in the trial, calculated from the stored
     * expiration timestamp and the current time.
     * Returns Integer.MAX_VALUE if no expiration timestamp is set.
     */
    override fun getDaysRemainingInTrial(): Int = daysRemainingInTrialCalculator.calculate()

    /**
     * Returns the user email profile information string.
     */
    override fun getUserEmail(): String? = coreProfileDataStore.userEmail

    /**
     * Returns whether the user's start recording date has passed.
     */
    override fun isAfterStartRecordingDate(): Boolean =
        startRecordingDateCalculator.hasStartRecordingDatePassed()

    /**
     * Requires an active user and permission from both the server and the client. A user is active
     * only with at least one trial day left, so 0 days counts as inactive.
     */
    override fun isDriveDetectionActive(): Boolean {
        return isUserActive() && config.isDriveDetectionAllowedByServer && config.isDriveDetectionAllowedByClient
    }
    
    /**
     * Returns whether the trial still has days remaining and the start recording date has passed.
     */
    override fun isUserActive(): Boolean = daysRemainingInTrial > 0 && isAfterStartRecordingDate

    companion object {
        private const val TAG = "ProfileManager"
    }
}
