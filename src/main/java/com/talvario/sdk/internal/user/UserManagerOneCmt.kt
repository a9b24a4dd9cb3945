/*
 * Adapts the Observer-based user API to a coroutine and flow based AuthenticationManager, with
 * some calls going through that manager and others through PassThruRequester posts to the app
 * server. The delegated authState field holds the manager's current state and feeds
 * isAuthenticated, which guards deauthorize, preregister, register, requestPin and the
 * single-argument authenticatePin. Results of coroutine work are handed to observers through
 * observe, wrapped with the error converter. Several flows depend on order: a collector or waiter
 * is started first, then the action whose effect it watches is triggered. Successful registration
 * or login stores the resulting profile with profileSetter.
 */
package com.talvario.sdk.internal.user

import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.api.generic.error.NotAuthenticatedError
import com.talvario.mobilesdk.core.internal.AuthUserProfile
import com.talvario.mobilesdk.core.internal.EventRecorder
import com.talvario.mobilesdk.core.internal.AuthUserProfileSource
import com.talvario.sdk.CLog
import com.talvario.sdk.PassThruRequester
import com.talvario.sdk.internal.di.GlobalScope
import com.talvario.sdk.internal.profile.ProfileSetter
import com.talvario.sdk.types.DateDeserializer
import com.talvario.sdk.internal.util.currentValue
import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.security.requireSessionId
import com.talvario.sdk.types.AppServerResponseObserver
import com.talvario.sdk.types.AuthPinRequest
import com.talvario.sdk.types.AuthPinResponse
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.types.DeauthorizeDeviceRequest
import com.talvario.sdk.types.DeauthorizeDeviceResponse
import com.talvario.sdk.types.NetworkException
import com.talvario.sdk.types.PreregisterResponse
import com.talvario.sdk.types.RefreshSessionResponse
import com.talvario.sdk.types.RegisterResponse
import com.talvario.sdk.types.RequestPinRequest
import com.talvario.sdk.types.RequestPinResponse
import com.talvario.sdk.util.Dispatchers
import com.talvario.sdk.util.OneCmtErrorConverter
import com.talvario.sdk.util.defaultPolicy
import com.talvario.sdk.util.hook
import com.talvario.sdk.util.initToSuccess
import com.talvario.sdk.util.observe
import com.talvario.sdk.util.withErrorConverter
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Observer
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
/**
 * [UserManagerInterface] implementation backed by the OneCMT [AuthenticationManager].
 */
class UserManagerOneCmt internal constructor(
    internal val authManager: AuthenticationManager,
    internal val sessionActivator: EventRecorder,
    internal val authUserProfileManager: AuthUserProfileSource,
    /**
     * The SecretsProvider that provides the user's information
     */
    private val secretsProvider: SecretsProvider,
    @GlobalScope
    private val scope: CoroutineScope,
    private val dispatchers: Dispatchers,
    /**
     * PassThruRequester for calling AppServer
     */
    private val passThruRequester: PassThruRequester,
    private val config: Configuration,
    private val errorConverter: OneCmtErrorConverter,
    internal val profileSetter: ProfileSetter,
) : UserManagerInterface {

    /**
     * Delegated to currentValue over authManager.state in the global scope, so reads are plain
     * synchronous property reads with no suspension.
     */
    private val authState: AuthenticationState by currentValue(authManager.state, scope)

    /** {@inheritDoc}  */
    override fun getUserID(): Long {
        return secretsProvider.userID
    }

    /** {@inheritDoc}  */
    override fun isAuthenticated(): Boolean =
        authState is AuthenticationState.LoggedIn

    override fun getSecretsProvider(): SecretsProvider = secretsProvider

    /** {@inheritDoc}  */
    override fun subscribe(observer: Observer<Long>) {
        secretsProvider.subscribe(observer)
    }

    /**
     * This method re-authenticates the currently logged in user, by forcing the refresh of the
     * session id.
     *
     * @param authCode the authentication code
     */
    override fun refreshSessionId(authCode: String, responseObserver: Observer<RefreshSessionResponse>) {
        observe(scope, responseObserver.withErrorConverter(errorConverter), dispatchers, defaultPolicy()) {
            // Captures the session id before any refresh; if the first state is not LoggedIn,
            // loggedIn throws NotAuthenticatedError and refreshSessionId on the manager is never
            // called.
            val currentSessionId = loggedIn(authManager).let { loggedIn ->
                loggedIn.requireSessionId()
            }

            // The waiter is created before the refresh is requested. A LoggedIn state that still
            // carries the old id keeps it waiting; for example, with current id "A", an emission
            // with "A" is skipped and one with "B" completes it. Any non-LoggedIn state makes the
            // predicate throw NotAuthenticatedError.
            val nextSessionId = async {
                val newState = authManager.state.first {
                    // Wait until the logged in session id differs from the current one
                    loggedIn(it).requireSessionId() != currentSessionId
                }
                loggedIn(newState).requireSessionId()
            }

            // The refreshed id is not taken from this call; it is learned only through the state
            // flow watched above.
            authManager.refreshSessionId(authCode)

            // Suspends until the waiter sees a differing session id, then reports that new id as a
            // successful response.
            RefreshSessionResponse(nextSessionId.await()).apply { initToSuccess() }
        }
    }

    /**
     * Takes only the first emission of the state flow and applies the same LoggedIn check as the
     * overload below.
     */
    private suspend fun loggedIn(manager: AuthenticationManager): AuthenticationState.LoggedIn =
        loggedIn(manager.state.first())

    /**
     * Narrows a state to LoggedIn, throwing NotAuthenticatedError for every other state.
     */
    private suspend fun loggedIn(state: AuthenticationState): AuthenticationState.LoggedIn = when (state) {
        is AuthenticationState.LoggedIn -> state
        else -> throw NotAuthenticatedError()
    }

    /**
     * Both legacy setters throw IllegalStateException on every call.
     */
    override fun setSessionId(unencryptedSessionId: String) = throwDeprecated()

    override fun setUserID(
        userSecret: String,
        userID: Long, sessionId: String
    ) = throwDeprecated()

    /**
     * This logs out the device from the server. The logout request will be made asynchronously.
     */
    override fun deauthorize(observer: Observer<DeauthorizeDeviceResponse>): Boolean {
        // Returns false without notifying the observer, so callers must check the return value.
        if (!isAuthenticated()) {
            CLog.w("UserManager", "deauthorize called when user already not authenticated")
            return false
        }
        // Sends this device's id to the deauthorize endpoint; the observer is wrapped so the local
        // logout happens before the caller is notified.
        passThruRequester.post(
            "/mobile/v3/deauthorize_device",
            null,
            DeauthorizeDeviceRequest(config.deviceID),
            DeauthorizeDeviceRequest::class.java,
            null,
            null,
            DeauthorizeDeviceResponse::class.java,
            object : AppServerResponseObserver<DeauthorizeDeviceResponse>(observer) {
                // A 4xx NetworkException means the server refused the request, so the local
                // session is dropped too; for example, 401 logs out locally, while 503 or a
                // non-network exception keeps the local session. In every case the error is still
                // forwarded to the observer.
                override fun onError(ex: Throwable) {
                    if (ex is NetworkException) {
                        val responseCode: Int = ex.httpCode
                        CLog.w("UserManager", "deauthorize returned httpCode $responseCode")
                        if (responseCode >= 400 && responseCode < 500) {
                            deauthorizeLocal()
                        }
                    } else {
                        CLog.w("UserManager", "deauthorize exception " + ex.message)
                    }
                    super.onError(ex)
                }

                // Logs out locally first, so the observer sees an already deauthorized state.
                override fun onNext(response: DeauthorizeDeviceResponse) {
                    CLog.i("UserManager", "User deauthorized with server")
                    deauthorizeLocal()
                    super.onNext(response)
                }
            },
            null)
        return true
    }

    /** {@inheritDoc}  */
    override fun deauthorizeLocal() {
        // Blocks the calling thread until the suspending logout finishes; this is called from
        // network callbacks and from onNotAuthorizedResponse.
        runBlocking {
            authManager.logout()
        }
    }

    /** {@inheritDoc}  */
    override fun onNotAuthorizedResponse() {
        CLog.w(
            "UserManager",
            "Received NOT_AUTHORIZED response from server. Deauthorizing user"
        )
        deauthorizeLocal()
    }

    /**
     * Pre-register a user with an identifier (e.g. the user's email).
     *
     * @param profile the pre-registration profile (email or zaId, etc)
     * @param observer observer for the result of the registration call
     * @return false if the user is already authenticated, true otherwise
     */
    override fun preregister(
        profile: CoreProfile,
        observer: Observer<PreregisterResponse<CoreProfile>>
    ): Boolean {
        // Same guard as register and the login steps: an authenticated user gets false and the
        // observer is never called.
        if (isAuthenticated()) {
            CLog.w(
                "UserManager",
                "preregister called when the user is already authenticated"
            )
            return false
        }

        // The TypeToken subclass keeps the generic response type available for Gson at runtime;
        // let discards the Unit result so the method returns true.
        return preregister(
            CoreProfile::class.java,
            profile,
            object : TypeToken<PreregisterResponse<CoreProfile?>?>() {}.type,
            AppServerResponseObserver(observer)
        ).let { true }
    }

    /**
     * Register a user with the given profile.
     *
     * @param profile the user's registration profile
     * @param observer observer for the registration request
     * @return true if the call was initiated
     */
    override fun register(
        profile: CoreProfile,
        observer: Observer<RegisterResponse<CoreProfile>>
    ): Boolean {
        if (isAuthenticated()) {
            CLog.w(
                "UserManager",
                "register called when the user is already authenticated"
            )
            return false
        }

        return register(
            CoreProfile::class.java,
            profile,
            object : TypeToken<RegisterResponse<CoreProfile?>?>() {}.type,
            AppServerResponseObserver(observer)
        ).let { true }
    }

    /**
     * Login step 1.
     *
     * @return true if the user is currently not authenticated and the call was initiated,
     * or false in all other cases
     */
    override fun requestPin(
        request: RequestPinRequest,
        observer: Observer<RequestPinResponse>
    ): Boolean {
        if (isAuthenticated()) {
            CLog.w(
                "UserManager",
                "requestPin called when the user is already authenticated"
            )
            return false
        }

        // Fields are checked in fixed priority: email, accountId, zaId, mobile. zaId is sent as an
        // AccountId identifier, and a request with both email and mobile uses the email. A request
        // with none of them throws IllegalStateException synchronously, before anything is
        // observed.
        val identifier = when {
            request.email != null -> UserIdentifier.Email(request.email)
            request.accountId != null -> UserIdentifier.AccountId(request.accountId)
            request.zaId != null -> UserIdentifier.AccountId(request.zaId)
            request.mobile != null -> UserIdentifier.PhoneNumber(request.mobile)
            else -> error("Invalid RequestPinRequest")
        }

        observe(scope, observer.withErrorConverter(errorConverter), dispatchers, defaultPolicy()) {
            // The response is built reflectively through its no-argument constructor and marked
            // successful before requestPin runs; if requestPin throws, that response is never
            // delivered.
            RequestPinResponse::class.java.newInstance()
                .apply { initToSuccess() }
                .also { authManager.requestPin(identifier) }
        }
        return true
    }

    /**
     * Login step 2.
     *
     * @return true if the user is currently not authenticated and the call was initiated,
     * or false in all other cases
     */
    override fun authenticatePin(
        request: AuthPinRequest,
        observer: Observer<AuthPinResponse<CoreProfile>>
    ): Boolean {
        if (isAuthenticated()) {
            CLog.w(
                "UserManager",
                "authenticatePin called when the user is already authenticated"
            )
            return false
        }

        val identifier = when {
            request.email != null -> UserIdentifier.Email(request.email)
            request.accountId != null -> UserIdentifier.AccountId(request.accountId)
            request.zaId != null -> UserIdentifier.AccountId(request.zaId)
            request.mobile != null -> UserIdentifier.PhoneNumber(request.mobile)
            else -> error("Invalid AuthPinRequest")
        }

        observe(scope, observer.withErrorConverter(errorConverter), dispatchers, defaultPolicy()) {
            // Profile collection starts before login so the profile event emitted as a result of
            // logging in is not missed.
            val authUserProfile = async { authUserProfileManager.events().first() }

            authManager.login(identifier, request.authCode)

            // Waits for the first LoggedIn state, skipping any intermediate states emitted during
            // login.
            val state = authManager.state.filterIsInstance<AuthenticationState.LoggedIn>().first()

            val profile = authUserProfile.await().toCoreProfile()

            // The profile is stored before the response is built, so observers see it already set.
            profileSetter.set(profile)
            AuthPinResponse(
                state.userId,
                state.requireSessionId(),
                false,
                profile,
            ).apply { initToSuccess() }
        }

        return true
    }

    /**
     * Returning Nothing lets the deprecated overrides use this as their expression body whatever
     * their declared return type.
     */
    private fun throwDeprecated(): Nothing {
        error("Deprecated, should not be used")
    }

    /**
     * Copies only these six fields; registrationDate is parsed only when present and stays null
     * otherwise.
     */
    private fun AuthUserProfile.toCoreProfile(): CoreProfile {
        val source = this
        return CoreProfile().also { res ->
            res.accountId = source.accountId
            res.email = source.email
            res.firstName = source.firstName
            res.registrationDate = source.registrationDate?.let { DateDeserializer.deserialize(it) }
            res.shortUserId = source.shortUserId
            res.tagUser = source.tagUser
        }
    }

    override fun <T : CoreProfile> preregister(
        requestType: Type,
        profile: T, responseType: Type,
        observer: Observer<PreregisterResponse<T>>
    ) {
        // After a successful response the hook stores the returned profile, skipping the store
        // when the response carries no profile.
        passThruRequester.post("/mobile/v3/preregister",
            null, profile, requestType, null, null,
            responseType, hook(observer) {
                it.profile?.let(profileSetter::set)
            }, null)
    }

    override fun <T : CoreProfile> register(
        requestType: Type,
        profile: T, responseType: Type,
        observer: Observer<RegisterResponse<T>>
    ) {
        // After a successful registration the hook activates the session, then stores the profile.
        passThruRequester.post("/mobile/v3/register",
            null, profile, requestType, null, null,
            responseType, hook(observer) {
                // runBlocking is needed because activateSession suspends while the hook runs
                // synchronously. requireNotNull throws IllegalArgumentException if sessionId,
                // userID or profile is missing, and in that case nothing is stored.
                runBlocking {
                    sessionActivator.activateSession(
                        requireNotNull(it.sessionId),
                        requireNotNull(it.userID),
                        requireNotNull(it.profile).shortUserId,
                        emptyMap<String, Any?>(),
                    )
                    profileSetter.set(requireNotNull(it.profile))
                }
            }, null)
    }

    override fun <T : CoreProfile> authenticatePin(
        request: AuthPinRequest,
        responseType: Type,
        observer: Observer<AuthPinResponse<T>>
    ) {
        CLog.v("UserManager", "authenticatePin $request")
        // Posts to the second login step with the same post-processing as register: activate the
        // session from the response, then store its profile.
        passThruRequester.post("/mobile/v3/login_step2",
            null, request, AuthPinRequest::class.java, null, null, responseType, hook(observer) {
                runBlocking {
                    sessionActivator.activateSession(
                        requireNotNull(it.sessionId),
                        requireNotNull(it.userID),
                        requireNotNull(it.profile).shortUserId,
                        emptyMap<String, Any?>(),
                    )
                    profileSetter.set(requireNotNull(it.profile))
                }
            }, null)
    }

    companion object
}
