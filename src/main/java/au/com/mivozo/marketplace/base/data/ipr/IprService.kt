/*
 * Wraps the ForgeRock SDK behind IprRepository, turning its listener callbacks into suspend
 * functions that each resume with an AuthResult. start must run first: it registers the base
 * request interceptor, sets SDK logging by build variant and starts FRAuth with options read from
 * resources. The server URL in those options comes from getForgeRockUrl. A journey begins with
 * authenticate, authenticatePage or authenticateDeepLink, each yielding a Node, and continues
 * through next, nextDeepLink or bindDevice until onSuccess yields SuccessLogin. The page and
 * deep-link paths register extra query-parameter interceptors in the shared
 * RequestInterceptorRegistry before their call, then register the base interceptor alone once the
 * call resumes.
 */
package au.com.mivozo.marketplace.base.data.ipr

import android.content.Context
import android.net.Uri

import app.analytics.Analytics2
import app.auth.AuthResult
import app.auth.IprUserInfo
import app.datetime.BuildVariant
import xd.BadDeviceException
import xd.ForgerockTimeoutException
import xd.TermsNotAcceptedException
import logging.Logger
import resources.R

import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.data.exception.mapper.mapIprException
import au.com.mivozo.marketplace.common.data.identity.IdentityDataStore
import au.com.mivozo.marketplace.common.data.identity.IdentityRepository
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import au.com.mivozo.marketplace.common.data.marketingpreferences.UserSettingsDataStore

import java.util.Locale

import kotlinx.coroutines.coroutineScope

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import org.forgerock.android.auth.Action
import org.forgerock.android.auth.Config
import org.forgerock.android.auth.FRAuth
import org.forgerock.android.auth.FRListener
import org.forgerock.android.auth.FROptions
import org.forgerock.android.auth.FROptionsBuilder
import org.forgerock.android.auth.FRRequestInterceptor
import org.forgerock.android.auth.FRSession
import org.forgerock.android.auth.FRUser
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.NodeListener
import org.forgerock.android.auth.Request
import org.forgerock.android.auth.RequestInterceptor
import org.forgerock.android.auth.RequestInterceptorRegistry
import org.forgerock.android.auth.UserInfo
import org.forgerock.android.auth.callback.DeviceProfileCallback

/**
 * Every failure path passes the throwable to mapIprException together with dynatraceRepository
 * before building an AuthResult.
 */
class IprService(
    internal val context: Context,
    internal val dynatraceRepository: Analytics2,
    internal val dataStore: UserSettingsDataStore,
    private val identityRepository: IdentityRepository,
    private val identityDataStore: IdentityDataStore,
    private val configuration: AppConfig,
) : IprRepository {

    /**
     * Turns an SDK exception into the AuthResult the caller branches on. The mapped error's type
     * picks the timeout, terms-not-accepted or bad-device result, and any other mapped error is
     * carried inside ErrorResult. Used by next and bindDevice; the authenticate methods do not
     * call it and build ErrorResult directly.
     */
    internal fun getExceptionError(e: Exception): AuthResult {
        // The exception is wrapped in a new Throwable because mapIprException takes a Throwable;
        // the original becomes its cause.
        val error = mapIprException(Throwable(e), dynatraceRepository)

        return when (error) {
            is ForgerockTimeoutException -> AuthResult.AuthTimeoutError
            is TermsNotAcceptedException -> AuthResult.TandCNotAcceptedError
            is BadDeviceException -> AuthResult.BadDeviceError
            else -> AuthResult.ErrorResult(error)
        }
    }

    /**
     * Picks the ForgeRock server base URL that getForgerockOptions hands to the SDK, so it only
     * takes effect when start runs.
     */
    internal fun getForgeRockUrl(): String {

        return if (BuildVariant.isDebugBuild()) {
            when {
                // DOMAIN1 is tested before DOMAIN2, so a base URL containing both strings resolves
                // to DOMAIN1.
                configuration.experienceApiBaseUrl.contains(
                    STUB_SERVER_DOMAIN1
                ) -> {
                    STUB_SERVER_DOMAIN1
                }

                configuration.experienceApiBaseUrl.contains(
                    STUB_SERVER_DOMAIN2
                ) -> {
                    STUB_SERVER_DOMAIN2
                }

                else -> {
                    context.getString(R.string.forgerock_url)
                }
            }
        } else if (BuildVariant.isReleaseBuild()) {
            // Release builds never read the stub domains. The ForgeRock server is the configured
            // server (the setting marketplace.server); the resource URL only when none is set.
            configuration.forgerockTestUrl.ifEmpty {
                context.getString(R.string.forgerock_url)
            }
        } else {
            // other builds use the configured test url, falling back to the default one
            configuration.forgerockTestUrl.ifEmpty {
                context.getString(R.string.forgerock_url)
            }
        }

    }

    /**
     * Starts the default login journey. Any current user is logged out first, so FRUser.login
     * begins from a fresh session. The coroutine resumes with the first Node the journey returns,
     * wrapped in SuccessResult for the caller to fill in and pass to next. onSuccess here only
     * logs.
     */
    override suspend fun authenticate(): AuthResult =
        suspendCoroutine { continuation ->
            val userNodeListener: NodeListener<FRUser> =
                object : NodeListener<FRUser> {
                    override fun onSuccess(result: FRUser) {
                        Logger.log("IPR onSuccess")
                    }

                    override fun onException(e: Exception) {
                        Logger.log.error("IPR onException", e)

                        continuation.resume(
                            AuthResult.ErrorResult(
                                mapIprException(
                                    Throwable(e),
                                    dynatraceRepository
                                )
                            )
                        )
                    }

                    // A null node resumes with an empty ErrorResult, so callers never receive a
                    // SuccessResult without a node.
                    override fun onCallbackReceived(node: Node?) {
                        Logger.log("IPR onCallbackReceived")

                        node?.let {
                            continuation.resume(AuthResult.SuccessResult(node))
                        } ?: continuation.resume(AuthResult.ErrorResult())
                    }

                }

            try {
                // getCurrentUser is read twice; logout runs only when a user exists.
                if (FRUser.getCurrentUser() != null)
                    FRUser.getCurrentUser().logout()

                FRUser.login(
                    context,
                    userNodeListener,
                )
            } catch (e: Throwable) {
                Logger.log.error(e)
                continuation.resume(
                    AuthResult.ErrorResult(mapIprException(e, dynatraceRepository))
                )
            }
        }

    /**
     * Runs the same session journey as authenticatePage, but appends the otp, page name and cmpId
     * from a deep link to the journey requests. The extra interceptor is registered before the
     * journey starts, and the base interceptor is registered alone once the coroutine resumes.
     */
    override suspend fun authenticateDeepLink(
        otp: String,
        pageName: String,
        cmpId: String,
    ): AuthResult {
        registerFRRequestInterceptors(
            AuthRequestInterceptor(context), DeepLinkAuthRequestInterceptor(
                context, otp, pageName, cmpId
            )
        )

        return suspendCoroutine { continuation ->
            val sessionNodeListener = object : NodeListener<FRSession> {
                override fun onSuccess(result: FRSession) {
                    Logger.log("IPR deeplink onSuccess")
                }

                override fun onException(e: Exception) {
                    Logger.log.error("IPR deeplink onException", e)
                    continuation.resume(
                        AuthResult.ErrorResult(mapIprException(Throwable(e), dynatraceRepository))
                    )
                }

                override fun onCallbackReceived(node: Node?) {
                    Logger.log("IPR deeplink onCallbackReceived")
                    node?.let {
                        continuation.resume(AuthResult.SuccessResult(node))
                    } ?: continuation.resume(AuthResult.ErrorResult())
                }

            }

            try {
                // Runs the journey named by the configured auth service name through FRSession
                // rather than FRUser.login, so no existing user is logged out first.
                FRSession.authenticate(
                    context,
                    Config.getInstance().authServiceName,
                    sessionNodeListener,
                )
            } catch (e: Throwable) {
                Logger.log.error(e)
                continuation.resume(
                    AuthResult.ErrorResult(mapIprException(e, dynatraceRepository))
                )
            }
        }.also {
            // This runs after the coroutine resumes, for success and error results alike, because
            // every path resumes instead of throwing.
            registerFRRequestInterceptors(
                AuthRequestInterceptor(context)
            )
        }

    }

    /**
     * Starts the journey with pageName appended to start and continuation requests through
     * PageAuthRequestInterceptor. Interceptor registration before and after the call follows the
     * same pattern as authenticateDeepLink.
     */
    override suspend fun authenticatePage(pageName: String): AuthResult {
        registerFRRequestInterceptors(
            AuthRequestInterceptor(context), PageAuthRequestInterceptor(
                context, pageName
            )
        )

        return suspendCoroutine { continuation ->
            val sessionNodeListener = object : NodeListener<FRSession> {
                override fun onSuccess(result: FRSession) {
                    Logger.log("IPR onSuccess")
                }

                override fun onException(e: Exception) {
                    Logger.log.error("IPR onException", e)
                    continuation.resume(
                        AuthResult.ErrorResult(
                            exception = mapIprException(Throwable(e), dynatraceRepository)
                        )
                    )
                }

                override fun onCallbackReceived(node: Node?) {
                    Logger.log("IPR onCallbackReceived")
                    node?.let {
                        continuation.resume(AuthResult.SuccessResult(node))
                    } ?: continuation.resume(AuthResult.ErrorResult())
                }
            }

            try {
                FRSession.authenticate(
                    context,
                    Config.getInstance().authServiceName,
                    sessionNodeListener,
                )
            } catch (e: Throwable) {
                Logger.log.error(e)
                continuation.resume(
                    AuthResult.ErrorResult(
                        exception = mapIprException(e, dynatraceRepository)
                    )
                )
            }
        }.also {
            registerFRRequestInterceptors(
                AuthRequestInterceptor(context)
            )
        }

    }

    /**
     * Returns null without a network call when no user is signed in. Otherwise the SDK's user-info
     * request supplies the profile, which is mapped and copied into the settings data store before
     * the caller gets it. A failed request or a profile that maps to null leaves the store
     * untouched and returns null.
     */
    override suspend fun getUsername(): IprUserInfo? {
        val session = FRUser.getCurrentUser() ?: return null

        return suspendCoroutine { continuation ->
            session.getUserInfo(object : FRListener<UserInfo> {
                override fun onException(e: Exception) {
                    continuation.resume(null)
                }

                override fun onSuccess(userInfo: UserInfo) {
                    val mappedUserInfo = mapUserInfo(userInfo)

                    if (mappedUserInfo != null) {
                        dataStore.userId = mappedUserInfo.userId
                        dataStore.username = mappedUserInfo.username
                        // Email is taken from the raw UserInfo, not from the mapped object.
                        dataStore.userEmail = userInfo.email
                        dataStore.userFirstName = mappedUserInfo.firstName
                        dataStore.userFullName = mappedUserInfo.fullName
                        dataStore.userLastName = mappedUserInfo.surname
                        dataStore.hasPin = mappedUserInfo.pinExists
                        continuation.resume(mappedUserInfo)
                    } else {
                        continuation.resume(null)
                    }
                }
            })
        }
    }

    /**
     * Returns false when nobody is signed in, when the access token is expired, or when reading
     * the token throws. It returns true only for a present, unexpired token.
     */
    override fun isActiveUserSession(): Boolean {
        val sessionValid = FRUser.getCurrentUser() ?: return false

        return try {
            sessionValid.accessToken.isExpired.not()
        } catch (exp: Exception) {
            false
        }
    }

    /**
     * Continues the journey with FRUser::class as the result type, so a completed journey yields a
     * user session.
     */
    override suspend fun next(node: Node): AuthResult = next(node, FRUser::class)

    /**
     * Works like next, but adds the deep-link parameters to this continuation request; afterwards
     * the base interceptor is registered alone again.
     */
    override suspend fun nextDeepLink(
        node: Node,
        otp: String,
        pageName: String,
        cmpId: String,
    ): AuthResult {
        registerFRRequestInterceptors(
            AuthRequestInterceptor(context), DeepLinkAuthRequestInterceptor(
                context, otp, pageName, cmpId
            )
        )
        return next(node, FRUser::class).also {
            registerFRRequestInterceptors(
                AuthRequestInterceptor(context)
            )
        }
    }

    /**
     * Clears the app's stored session before ending the SDK user session; if there is no current
     * user, the SDK logout is skipped.
     */
    override fun softLogout() {
        identityRepository.clearSession()
        FRUser.getCurrentUser()?.logout()
    }

    /**
     * Must run before any journey call. SDK logging is DEBUG for debug builds, NONE for release
     * and INFO otherwise. The base interceptor is registered before FRAuth.start so that requests
     * made once the SDK starts already carry client_id and brand.
     */
    override fun start() {
        val logLevel = if (BuildVariant.isDebugBuild()) {
            org.forgerock.android.auth.Logger.Level.DEBUG
        } else if (BuildVariant.isReleaseBuild()) {
            org.forgerock.android.auth.Logger.Level.NONE
        } else {
            org.forgerock.android.auth.Logger.Level.INFO
        }

        registerFRRequestInterceptors(
            AuthRequestInterceptor(context)
        )

        org.forgerock.android.auth.Logger.set(logLevel)
        val options = getForgerockOptions(context)
        FRAuth.start(context, options)
    }

    override fun storeBiometricToken(token: String) {
        identityDataStore.biometricTokenID = token
    }

    /**
     * Shared continuation step. Another Node means the journey wants more input; onSuccess marks
     * the user logged in and returns SuccessLogin; SDK exceptions are sorted by getExceptionError.
     */
    override suspend fun <T> next(node: Node, resultType: T): AuthResult =
        suspendCoroutine { continuation ->
            val listener: NodeListener<T> = object : NodeListener<T> {

                override fun onCallbackReceived(node: Node?) {
                    Logger.log("IPR onCallbackReceived next")
                    node?.let {
                        continuation.resume(AuthResult.SuccessResult(node))
                    } ?: continuation.resume(AuthResult.ErrorResult())
                }

                override fun onSuccess(result: T) {
                    Logger.log("IPR onSuccess next")
                    // Logged-in status is set before resuming, so code that runs after
                    // SuccessLogin already sees it.
                    identityRepository.setUserLoggedInStatus()
                    continuation.resume(AuthResult.SuccessLogin)
                }

                override fun onException(e: Exception) {
                    continuation.resume(getExceptionError(e))
                }

            }
            try {
                node.next(
                    context,
                    listener,
                )
            } catch (e: Throwable) {
                // Synchronous throws from node.next bypass getExceptionError, so they become
                // ErrorResult whatever type the mapper returns.
                continuation.resume(
                    AuthResult.ErrorResult(
                        exception = mapIprException(
                            e,
                            dynatraceRepository
                        )
                    )
                )
            }
        }

    /**
     * Builds the SDK configuration entirely from app resources, except for the server URL. The
     * token threshold and cache integers are widened to Long for the oauth block.
     */
    private fun getForgerockOptions(context: Context): FROptions {
        val options = FROptionsBuilder.build {
            server {
                url = getForgeRockUrl()
                realm = context.getString(R.string.forgerock_realm)
                timeout = context.resources.getInteger(R.integer.forgerock_tree_timeout)
                callbackTimeout = context.resources.getInteger(R.integer.forgerock_callback_timeout)
            }
            oauth {
                oauthClientId = context.getString(R.string.forgerock_client_id)
                oauthRedirectUri = context.getString(R.string.forgerock_redirect_uri)
                oauthScope = context.getString(R.string.forgerock_scope)
                oauthThresholdSeconds = context.resources.getInteger(R.integer.forgerock_access_token_timeout).toLong()
                oauthCacheSeconds = context.resources.getInteger(R.integer.forgerock_refresh_token_timeout).toLong()
            }

            service {
                // The journey started by login and by FRSession.authenticate with the configured
                // service name.
                authServiceName = context.getString(R.string.forgerock_journey_name)
                pushServiceType = context.getString(R.string.forgerock_authentication_service_type_push)
                oathServiceType = context.getString(R.string.forgerock_authentication_service_type_oath)
            }

            urlPath {
                authenticateEndpoint = context.getString(R.string.forgerock_journey_authenticate_path)
                authorizeEndpoint = context.getString(R.string.forgerock_journey_authorize_path)
                userinfoEndpoint = context.getString(R.string.forgerock_user_info_path)
                revokeEndpoint = context.getString(R.string.forgerock_revoke_path)
                tokenEndpoint = context.getString(R.string.forgerock_token_path)
                registrationEndpoint = context.getString(R.string.forgerock_registration_path)
                endSessionEndpoint = context.getString(R.string.forgerock_end_session_path)
            }
        }
        return options
    }

    /**
     * Hands the interceptors to the SDK's global registry. Each register call in this class passes
     * the full set wanted next, starting with AuthRequestInterceptor.
     */
    private fun registerFRRequestInterceptors(vararg requestInterceptors: RequestInterceptor) {
        RequestInterceptorRegistry.getInstance().register(*requestInterceptors)
    }

    class AuthRequestInterceptor(
        val context: Context,
    ) : FRRequestInterceptor<Action> {
        override fun intercept(request: Request, action: Action?): Request {
            // Kotlin's equals on a nullable receiver returns false for a null action or type, so
            // such requests are returned as they are.
            return if (action?.type.equals("START_AUTHENTICATE")) {
                request.newBuilder().url(
                    Uri.parse(request.url().toString()).buildUpon()
                        .appendQueryParameter(
                            "client_id",
                            context.getString(R.string.forgerock_client_id)
                        )
                        .appendQueryParameter(
                            "brand",
                            context.getString(R.string.forgerock_brand)
                                .lowercase(Locale.ROOT)
                        ).toString()
                ).build()
            } else request
        }
    }

    /**
     * Appends otp, pageName and cmpId to both start and continuation requests. Uri.Builder
     * percent-encodes each value, and an empty string still adds its key with an empty value.
     */
    class DeepLinkAuthRequestInterceptor(
        val context: Context,
        val otp: String,
        val pageName: String,
        val cmpId: String,
    ) : FRRequestInterceptor<Action> {
        override fun intercept(request: Request, action: Action?): Request {
            return if (action?.type.equals("START_AUTHENTICATE") || action?.type
                    .equals("AUTHENTICATE")
            ) {
                request.newBuilder().url(
                    Uri.parse(request.url().toString()).buildUpon()
                        .appendQueryParameter("otp", otp)
                        .appendQueryParameter("pageName", pageName)
                        .appendQueryParameter("cmpId", cmpId).toString()
                ).build()
            } else request
        }

    }

    /**
     * Appends pageName to start and continuation requests, using the same action test as the
     * deep-link interceptor.
     */
    class PageAuthRequestInterceptor(
        val context: Context,
        val pageName: String,
    ) : FRRequestInterceptor<Action> {
        override fun intercept(request: Request, action: Action?): Request {
            return if (action?.type.equals("START_AUTHENTICATE") || action?.type
                    .equals("AUTHENTICATE")
            ) {
                request.newBuilder().url(
                    Uri.parse(request.url().toString()).buildUpon()
                        .appendQueryParameter("pageName", pageName).toString()
                ).build()
            } else request
        }
    }

    /**
     * Executes the DeviceProfileCallback found on the node, which fills that callback with the
     * device profile. It then resumes with the same node so the caller can submit it through next.
     * Errors reported by the SDK go through getExceptionError, which is where a bad-device result
     * can come from.
     */
    override suspend fun bindDevice(node: Node): AuthResult = coroutineScope {
        suspendCoroutine { continuation ->
            val profileCallback = node.getCallback(DeviceProfileCallback::class.java)

            val listener: FRListener<Void> =
                object : FRListener<Void> {
                    override fun onSuccess(result: Void?) {
                        continuation.resume(AuthResult.SuccessResult(node = node))
                    }


                    override fun onException(e: Exception) {
                        continuation.resume(getExceptionError(e))
                    }
                }

            try {
                profileCallback.execute(context, listener)
            } catch (th: Throwable) {
                continuation.resume(
                    AuthResult.ErrorResult(
                        mapIprException(th, dynatraceRepository)
                    )
                )
            }

        }
    }

    /**
     * Read only by the debug branch of getForgeRockUrl.
     */
    private companion object {
        @Deprecated("Only available via debug menu")
        const val STUB_SERVER_DOMAIN1 = "http://10.0.2.2:4567"
        @Deprecated("Only available via debug menu")
        const val STUB_SERVER_DOMAIN2 = "http://localhost:4567"
    }
}
