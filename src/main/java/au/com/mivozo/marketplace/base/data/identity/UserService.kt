/*
 * Implements UserLocalStore by keeping the signed-in user's profile fields and app-state flags in
 * UserSettingsDataStore. getUserDetails fetches user info through a client built from
 * oauthRetrofit, logs analytics events, derives hasPin and writes the mapped profile into the
 * store. The getCached* readers later answer from that store without a network call, so they
 * return whatever the last successful fetch, setter or reset left there. getBankingUserDetails
 * calls the same path through the temporaryRetrofit client but only maps the result. Most other
 * methods read or write one store flag, and clearUserDetails returns the profile and several flags
 * to the companion defaults.
 */
package au.com.mivozo.marketplace.base.data.identity

import app.analytics.Analytics2
import app.auth7.ResetPasswordUserData
import app.auth7.UserCredentials
import app.auth7.UserInfo
import app.auth7.UserPersonalDetails
import app.auth7.CachedUserProfile
import app.auth7.UserSettings
import app.auth7.UserStatus
import au.com.mivozo.marketplace.base.data.identity.model.UserInfoResponse
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore
import io.reactivex.rxjava3.core.Single
import app.preference.LoginPreference
import app.account.repository.UserLocalStore
import retrofit2.Retrofit
import retrofit2.http.GET
import app.lifecycle.cacheSingle
import app.lifecycle.trackSingleResult
import app.util.toTitleCase
class UserService(
    oauthRetrofit: Retrofit,
    temporaryRetrofit: Retrofit,
    private val identityDataStore: IdentityDataStore,
    private val dataStore: UserSettingsDataStore,
    private val dynatraceRepository: Analytics2
) : UserLocalStore {

    /**
     * These defaults are the values clearUserDetails writes back. The rewards-visitor default is
     * true, while every other flag default is false. DEFAULT_PIN_NOT_VERIFIED is used only by
     * getUserDetails, which compares it with the upper-cased pinExists.
     */
    private companion object {
        const val DEFAULT_REWARDS_VISITOR_STATE: Boolean = true

        const val DEFAULT_EMAIL_VERIFIED_STATE: Boolean = false

        const val DEFAULT_BANK_LINKED_STATE: Boolean = false

        const val DEFAULT_PAYID_ONBOARDING_STATE: Boolean = false

        const val DEFAULT_FINGERPRINT_PIN_ONBOARDING_STATE: Boolean = false

        const val DEFAULT_PRODUCT_LINKING_STATE = false

        const val DEFAULT_PIN_NOT_VERIFIED = "FALSE"
    }

    /**
     * Both clients are created once, at construction. Their interfaces request the same path, so
     * they differ only in the Retrofit instance the caller passes in.
     */
    private val oauthClient: OauthClient = oauthRetrofit.create(
        OauthClient::class.java
    )
    private val temporaryClient: TemporaryClient = temporaryRetrofit.create(
        TemporaryClient::class.java
    )

    /**
     * The start event is logged as soon as the method is called, before anything subscribes to the
     * returned Single. The remaining events are logged while the request's result is handled.
     */
    override fun getUserDetails(): Single<UserInfo> {
        dynatraceRepository.logEvent("User Details Event Started")
        return oauthClient
            .getUserInfo()
            .cacheSingle()
            .map { userInfoResponse ->
                dynatraceRepository.logEvent("User Details Transforming Data")
                // The user is identified to analytics by the response's sub before any store field
                // is written.
                dynatraceRepository.identifyUser(userInfoResponse.sub)
                // hasPin is set before the rest of the profile is mapped. For example, "false"
                // becomes "FALSE" and gives false, while null or a blank value also gives false.
                // Any other text, such as "true" or "yes", gives true.
                dataStore.hasPin = !userInfoResponse.pinExists.isNullOrBlank() &&
                        userInfoResponse.pinExists.uppercase() != DEFAULT_PIN_NOT_VERIFIED
                // The store is written inside map, so it changes only when a response arrives and
                // maps without throwing. A failed request leaves the earlier cached profile in
                // place.
                mapUserInfoToDomain(userInfoResponse).also { userInfo ->
                    with(dataStore) {
                        userId = userInfo.userId
                        username = userInfo.username
                        userFirstName = userInfo.firstName
                        userFullName = userInfo.fullName
                        userEmail = userInfo.email
                        isUserEmailVerified = userInfo.emailVerified
                        isBankLinked = userInfo.bankLinked
                        userLastName = userInfo.lastName
                        userDateOfBirth = userInfo.dateOfBirth
                    }
                }
            }
            .trackSingleResult(dynatraceRepository, "User Details") {
                Single.error(mapException(it, dynatraceRepository))
            }
    }

    override fun getCachedUserCredentials(): UserCredentials {
        return UserCredentials(
            dataStore.userId,
            dataStore.username,
            dataStore.userEmail
        )
    }

    override fun setUsername(username: String) {
        dataStore.username = username
    }

    override fun getUserLoginPreference(): LoginPreference? =
        dataStore.loginPreference

    override fun setUserLoginPreference(loginPreference: LoginPreference) {
        dataStore.loginPreference = loginPreference
    }

    /**
     * The preference is reset to PASSWORD rather than null, so getUserLoginPreference returns
     * PASSWORD after this call. This is the only place identityDataStore is touched, and here it
     * drops the biometric token id.
     */
    override fun clearUserLoginPreference() {
        dataStore.loginPreference = LoginPreference.PASSWORD
        identityDataStore.biometricTokenID = null
    }

    override fun getCachedUserStatus() =
        UserStatus(
            dataStore.isUserEmailVerified,
            dataStore.isBankLinked
        )

    /**
     * Only the first name is title-cased. The full name, username and email are returned as
     * stored.
     */
    override fun getCachedUserProfile(): CachedUserProfile =
        CachedUserProfile(
            dataStore.userFirstName?.toTitleCase(),
            dataStore.userFullName,
            dataStore.username,
            dataStore.userEmail
        )

    override fun getCachedUserPersonalDetails(): UserPersonalDetails =
        RegistrationMapper.mapIdentityUserInfoPersonalDetails(
            dataStore.userFirstName,
            dataStore.userLastName,
            dataStore.userDateOfBirth
        )

    override fun getCachedResetPasswordUserData() =
        mapCachedResetPasswordUserDataToDomain(
            dataStore.resetPasswordEmailAddress,
            dataStore.resetPasswordFirstName,
            dataStore.resetPasswordLastName
        )

    /**
     * The reset-password fields are separate from the profile fields. clearUserDetails leaves them
     * alone, so only clearCachedResetPasswordUserData empties them.
     */
    override fun setCachedResetPasswordUserData(userData: ResetPasswordUserData) {
        with(dataStore) {
            resetPasswordEmailAddress = userData.emailAddress
            resetPasswordFirstName = userData.firstName
            resetPasswordLastName = userData.lastName
        }
    }

    override fun clearCachedResetPasswordUserData() {
        with(dataStore) {
            resetPasswordEmailAddress = null
            resetPasswordFirstName = null
            resetPasswordLastName = null
        }
    }

    /**
     * The following values are not reset here: loginPreference, hasPin, hasVisitedCalnoVo,
     * isOnboardingCompleted, the reset-password fields, state and lastPromotedFeature. Anything
     * that must be wiped on sign-out needs its own call.
     */
    override fun clearUserDetails() {
        with(dataStore) {
            userId = null
            username = null
            userFirstName = null
            userFullName = null
            userEmail = null
            userLastName = null
            userDateOfBirth = null
            isUserEmailVerified = DEFAULT_EMAIL_VERIFIED_STATE
            isBankLinked = DEFAULT_BANK_LINKED_STATE
            // Unlike the other flags, this one resets to true, so a cleared user counts as a
            // rewards visitor.
            isRewardsVisitor = DEFAULT_REWARDS_VISITOR_STATE
            hasCompletedPayIdOnboarding = DEFAULT_PAYID_ONBOARDING_STATE
            isNavigatedFromElvaVo = DEFAULT_PRODUCT_LINKING_STATE
            isFingerPrintAndPinOnboardingDismissed = DEFAULT_FINGERPRINT_PIN_ONBOARDING_STATE
        }
    }

    override fun getUserSettings(): UserSettings =
        UserSettings(
            dataStore.hasPin,
            dataStore.hasVisitedCalnoVo,
            dataStore.loginPreference
        )

    override fun setUserHasPin() {
        dataStore.hasPin = true
    }

    override fun setUserHasVisitedCalnoVo(hasVisited: Boolean) {
        dataStore.hasVisitedCalnoVo = hasVisited
    }

    override fun setOnboardingCompleted() {
        dataStore.isOnboardingCompleted = true
    }

    override fun isOnboardingCompleted(): Boolean =
        dataStore.isOnboardingCompleted

    override fun setIsRewardsVisitor(rewardsVisitor: Boolean) {
        dataStore.isRewardsVisitor = rewardsVisitor
    }

    override fun isRewardsVisitor(): Boolean = dataStore.isRewardsVisitor

    /**
     * This method logs no events, does not identify the user and writes nothing to dataStore. The
     * mapped UserInfo reaches only the subscriber, while errors are mapped as in getUserDetails.
     */
    override fun getBankingUserDetails(): Single<UserInfo> {
        return temporaryClient
            .getBankingUserInfo()
            .cacheSingle()
            .map { userInfoResponse ->
                mapUserInfoToDomain(userInfoResponse)
            }
            .onErrorResumeNext { throwable ->
                Single.error(mapException(throwable, dynatraceRepository))
            }
    }

    override fun setNavigatedFromElvaVo() {
        dataStore.isNavigatedFromElvaVo = true
    }

    override fun isNavigatedFromElvaVo() = dataStore.isNavigatedFromElvaVo

    override fun resetNavigationFromElvaVo() {
        dataStore.isNavigatedFromElvaVo = false
    }

    override fun setFingerprintAndPinOnboardingDismissed() {
        dataStore.isFingerPrintAndPinOnboardingDismissed = true
    }

    override fun isFingerprintAndPinOnboardingDismissed() =
        dataStore.isFingerPrintAndPinOnboardingDismissed

    override fun getStateLocation(): String? =
        dataStore.state

    override fun setLastPromotedFeature(feature: Int) {
        dataStore.lastPromotedFeature = feature
    }

    override fun getLastPromotedFeature(): Int? =
        dataStore.lastPromotedFeature

    /**
     * This interface is implemented by oauthRetrofit and serves getUserDetails.
     */
    private interface OauthClient {

        @GET("oauth/v2/userinfo")
        fun getUserInfo(
        ): Single<UserInfoResponse>
    }

    /**
     * This interface requests the same path as OauthClient but runs through temporaryRetrofit.
     */
    private interface TemporaryClient {
        @GET("oauth/v2/userinfo")
        fun getBankingUserInfo(): Single<UserInfoResponse>
    }


    /**
     * Neither of these two PayID methods overrides UserLocalStore, so callers need a UserService
     * reference to reach them. clearUserDetails resets the flag to false.
     */
    fun setPayIdRegistrationOnboardingCompleted() {
        dataStore.hasCompletedPayIdOnboarding = true
    }

    fun isPayIdRegistrationOnboardingCompleted(): Boolean {
        return dataStore.hasCompletedPayIdOnboarding
    }
}
