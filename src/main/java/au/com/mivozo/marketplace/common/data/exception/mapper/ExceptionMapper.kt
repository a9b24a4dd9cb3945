/*
 * Turns failures from network calls, Google Pay, ForgeRock login and HTTP error responses into the
 * app's own AppFailure types, and logs each one through Analytics2 under a short message and,
 * where one applies, a ResultCode. mapException is the shared entry point and fallback: it sorts
 * socket, timeout, ForgeRock timeout and locale failures, and hands any HttpException to
 * mapHttpException, which picks a failure from the status code alone. The banking, e-wallet,
 * registration, reset-password and Sunpay mappers first try to read a code from the JSON error
 * body, and fall back to mapException when the body is missing or unusable. The three
 * getException*DelayedOnNoNetwork helpers wrap an already mapped failure in an Rx error, held back
 * one second when it is an XmlFailure.
 */
package au.com.mivozo.marketplace.common.data.exception.mapper

import au.com.mivozo.marketplace.common.data.exception.model.ErrorResponse
import au.com.mivozo.marketplace.common.data.exception.model.ErrorResponseWithActions
import au.com.mivozo.marketplace.common.data.exception.model.MetaWithActions
import au.com.mivozo.marketplace.common.data.identity.model.ResetPasswordUserDataErrorResponse
import au.com.mivozo.marketplace.common.data.ipr.model.ForgerockError
import au.com.mivozo.marketplace.common.data.product.model.SunpayErrorResponse
import com.google.android.gms.common.api.ApiException
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.action.SentimentAction
import kotlinx.serialization.json.Json
import okhttp3.ResponseBody
import app.analytics.Analytics2
import app.errors2.ResultCode
import org.forgerock.android.auth.exception.AuthenticationException
import org.forgerock.android.auth.exception.AuthenticationTimeoutException
import retrofit2.HttpException
import app.error.AccountClosedError
import app.error.ActionableError
import app.error.AppFailure
import app.error.AuthenticationError
import app.error.BadRequestError
import app.error.BaseError
import app.error.CardFailure
import app.error.ClientError
import app.error.ConnectionError
import app.error.ConnectionFailure
import app.error.DeviceFailure
import app.error.EligibilityFailure
import app.error.EmailFailure
import app.error.FraudError
import app.error.GenericError
import app.error.LimitError
import app.error.LocaleFailure
import app.error.MaintenanceError
import app.error.NetworkError
import app.error.OnboardingFailure
import app.error.OrderFailure
import app.error.PaymentDeclinedFailure
import app.error.PaymentError
import app.error.PolicyFailure
import app.error.ProfileFailure
import app.error.QueueFailure
import app.error.QuoteFailure
import app.error.RequestFailure
import app.error.RetryableError
import app.error.ServerBusyFailure
import app.error.SessionError
import app.error.TimeoutError
import app.error.TimeoutFailure
import app.error.TransactionAccountRequiredError
import app.error.UnavailableError
import app.error.UnprocessableBankingError
import app.error.UnsupportedFailure
import app.error.UpdateFailure
import app.error.UploadFailure
import app.error.UserFailure
import app.error.ValidationError
import app.error.WebFailure
import app.error.XmlFailure
import ud.NoActiveWalletFailure
import xd.BadDeviceException
import xd.DeviceJailbrokenException
import xd.ForgerockTimeoutException
import xd.ServerException
import xd.TermsNotAcceptedException
import xd.TooManyAttemptsException
import xd.UserDeactivatedException
import xd.UserLockedException
import xd.UserUnverifiedException

/**
 * ignoreUnknownKeys lets the ForgeRock error JSON hold fields that ForgerockError does not
 * declare; without it such messages would fail to decode.
 */
private val json = Json { ignoreUnknownKeys = true }

/**
 * Compared exactly, including case, with the first error code of a 404 banking body.
 */
private const val PAYID_NOT_FOUND_CODE = "GETPAYIDINFORMATION-404"
/**
 * Compared with each Sunpay renewal error's dapiErrorCode after that code is upper-cased with
 * Locale.ROOT.
 */
private const val PAYMENT_DECLINED_ERROR = "A780"
/**
 * INELIGIBLE_CODE and UNSUPPORTED_CODE are matched exactly against the code of a 403 banking body.
 */
private const val INELIGIBLE_CODE = "INELIGIBLE"
private const val UNSUPPORTED_CODE = "UNSUPPORTED"
/**
 * This code and those down to TRANSACTION_ACCOUNT_REQUIRED_CODE are matched exactly against the
 * code of a 422 banking body.
 */
private const val CARD_REPLACEMENT_FAILURE_CODE_CALL_US = "CARD_REPLACEMENT_ERROR_001"
private const val CARD_REPLACEMENT_FAILURE_CODE_WAIT_FOR_CONFIRMATION = "CARD_REPLACEMENT_ERROR_002"
private const val EXCEED_DAILY_LIMIT_CODE = "DAILY_LIMIT_EXCEEDED"
private const val ABUSIVE_WORD_FOUND_IN_TRANSACTION = "XFR-INVALID-001"
private const val REALTIME_FAILURE_CODE = "REALTIME_FAILURE_001"
private const val REALTIME_FAILURE_CODE_ACCOUNT_CLOSED = "REALTIME_FAILURE_002"
private const val ACTIVATION_CHECKLIST_INELIGIBLE_CODE = "ACTIVATION_CHECKLIST_INELIGIBLE"
private const val TRANSACTION_ACCOUNT_REQUIRED_CODE = "TRANSACTION_ACCOUNT_REQUIRED"
/**
 * Compared case-sensitively with each error of a 400 reset-password body.
 */
private const val MISSING_CUSTOMER_ID_CODE = "missingCid"
/**
 * Compared with the first body code of a 409 registration response after that code is upper-cased.
 */
private const val USER_EXISTS = "USERALREADYEXISTS"
/**
 * These three e-wallet codes are compared with the first code of a 403 body after it is
 * upper-cased, so "nm" also matches.
 */
private const val EWALLET_VALIDATION_ERROR_CODE = "VE"
private const val EWALLET_NAME_MISMATCH_CODE = "NM"
private const val EWALLET_FRAUDULENT_USER_CODE = "FU"

/**
 * Only XmlFailure, which mapException returns for no-network socket errors, waits this many
 * milliseconds before its error is emitted.
 */
private const val NO_NETWORK_DELAY = 1000L

fun getExceptionCompletableDelayOnNoNetwork(
        exception: AppFailure,
        dynatraceRepository: Analytics2,
): Completable {
    // Logging runs when the helper is called, not when the Completable is subscribed, so
    // subscribing again does not log again.
    dynatraceRepository.logExceptionWithDefaults(throwable = exception)
    return when (exception) {
        is XmlFailure -> Completable.complete().delay(NO_NETWORK_DELAY, TimeUnit.MILLISECONDS)
                .andThen(Completable.error(exception))
        else -> Completable.error(exception)
    }
}

/**
 * Observable.error with a supplier emits the same failure each time it is subscribed.
 */
fun <T : Any> getExceptionObservableDelayedOnNoNetwork(
        exception: AppFailure,
        dynatraceRepository: Analytics2,
): Observable<T> {
    dynatraceRepository.logExceptionWithDefaults(throwable = exception)
    return when (exception) {
        is XmlFailure -> Observable.error<T> { exception }.delay(NO_NETWORK_DELAY, TimeUnit.MILLISECONDS, true)
        else -> Observable.error<T> { exception }
    }
}

/**
 * Single.delay does not hold back errors here, so the helper delays a dummy success by one second
 * and then throws the failure inside map. RxJava turns that throw into onError.
 */
fun <T : Any> getExceptionSingleDelayedOnNoNetwork(
        exception: AppFailure,
        dynatraceRepository: Analytics2,
): Single<T> {
    dynatraceRepository.logExceptionWithDefaults(throwable = exception)
    return when (exception) {
        is XmlFailure -> Single.just(true).delay(NO_NETWORK_DELAY, TimeUnit.MILLISECONDS)
                .map<T> { throw exception }
        else -> Single.error<T> { exception }
    }
}

fun mapException(throwable: Throwable, dynatraceRepository: Analytics2): AppFailure {
    // Order matters: SocketTimeoutException is not a SocketException, so it skips this branch and
    // reaches the timeout branch below.
    return if (throwable is UnknownHostException ||
            throwable is ConnectException ||
            throwable is SocketException) {
        dynatraceRepository.logExceptionWithDefaults("No Network", throwable = throwable)
        XmlFailure()
    } else if (throwable is SocketTimeoutException) {
        dynatraceRepository.logExceptionWithDefaults("Network Timeout", throwable = throwable)
        TimeoutFailure()
    } else if (throwable is AuthenticationTimeoutException) {
        dynatraceRepository.logExceptionWithDefaults("ForgeRock Auth Timeout", throwable = throwable)
        ForgerockTimeoutException()
    } else if (throwable is HttpException) {
        // Status-code mapping only; the response body is not read on this path.
        mapHttpException(throwable, dynatraceRepository)
    } else if (throwable is LocaleFailure) {
        dynatraceRepository.logExceptionWithDefaults("Security", throwable = throwable)
        // A new LocaleFailure is returned rather than the one passed in.
        LocaleFailure()
    } else {
        dynatraceRepository.logExceptionWithDefaults("Generic Error", throwable = throwable)
        // Any other Throwable becomes EmailFailure, including AppFailure subclasses other than
        // LocaleFailure.
        EmailFailure()
    }
}

fun mapGooglePayExceptionToDomainException(error: Throwable, dynatraceRepository: Analytics2): AppFailure {
    // The event is logged for every error, then one more exception log for whichever branch is
    // taken.
    dynatraceRepository.logEvent("Google Pay Exception Found")
    // 15002: no active wallet
    return if (error is ApiException && error.statusCode == 15002) {
        dynatraceRepository.logExceptionWithDefaults("No Active Wallet", throwable = error)
        NoActiveWalletFailure()
    } else {
        dynatraceRepository.logExceptionWithDefaults("Generic", throwable = error)
        EmailFailure()
    }
}

fun mapEwalletException(throwable: Throwable, dynatraceRepository: Analytics2): AppFailure {
    dynatraceRepository.logEvent("Ewallet Exception Found")
    // An HttpException is logged here and may be logged again by the 403 or status-code mapping it
    // goes on to.
    return if (throwable is HttpException) {
        dynatraceRepository.logExceptionWithDefaults("Ewallet Exception", throwable = throwable)
        throwable.mapEwalletHttpException(dynatraceRepository)
    } else mapException(throwable, dynatraceRepository)
}

private fun HttpException.mapEwalletHttpException(dynatraceRepository: Analytics2): AppFailure {
    // A 403 with a readable body code is mapped by that code, for example "fu" becomes "FU" and
    // gives DeviceFailure. With no body, an empty errors list or a null code, the result is
    // CardFailure without a further log.
    return if (code() == 403) {
        extractErrorBodyCode(response()?.errorBody())?.let {
            mapEwalletForbiddenExceptionType(it.uppercase(Locale.ROOT), dynatraceRepository)
        } ?: CardFailure()
    } else {
        mapHttpException(this, dynatraceRepository)
    }
}

/**
 * All four outcomes are logged with ResultCode.REWARDS_TAB and no throwable, and only the message
 * tells them apart.
 */
private fun mapEwalletForbiddenExceptionType(
    code: String,
    dynatraceRepository: Analytics2,
) = when (code) {
    EWALLET_NAME_MISMATCH_CODE -> {
        dynatraceRepository.logExceptionWithDefaults("Ewallet Name Mismatch", result = ResultCode.REWARDS_TAB)
        UploadFailure() // Wrong Name and Surname
    }
    EWALLET_VALIDATION_ERROR_CODE ->{
        dynatraceRepository.logExceptionWithDefaults("Ewallet Validation", result = ResultCode.REWARDS_TAB)
        UpdateFailure()
    }
    EWALLET_FRAUDULENT_USER_CODE ->{
        dynatraceRepository.logExceptionWithDefaults("Ewallet Fraudulent User", result = ResultCode.REWARDS_TAB)
        DeviceFailure() // Fraudulent User
    }
    else -> {
        dynatraceRepository.logExceptionWithDefaults("Ewallet Forbidden", result = ResultCode.REWARDS_TAB)
        CardFailure() // Any other 403 code
    }
}

/**
 * Returns the code of the first entry in errors, or null when the body is null, the parsed object
 * is null, or errors is null or empty. ResponseBody.string() reads and closes the body, so it can
 * be read only once, and every caller falls back afterwards only to mappers that use the status
 * code.
 */
private fun extractErrorBodyCode(errorBody: ResponseBody?): String? {
    return errorBody?.let {
        Gson().fromJson(
                it.string(),
                ErrorResponse::class.java
        )?.errors?.firstOrNull()?.code
    }
}

/**
 * Reads the 422 body as ErrorResponseWithActions and maps its first error by code, passing meta
 * along so its actions can reach an ActionableError.
 */
private fun mapUnprocessableException(throwable: Throwable, dynatraceRepository: Analytics2): AppFailure {
    val unprocessableResponse = throwable as? HttpException
    val errorResponse = unprocessableResponse?.response()?.errorBody()?.run {
        Gson().fromJson(
                string(),
                ErrorResponseWithActions::class.java
        )
    }
    // The emptiness check guards first() and the !! below. errorResponse is null when the
    // throwable is not an HttpException or has no error body.
    return if (errorResponse?.errors.isNullOrEmpty().not()) {
        errorResponse!!.errors!!.first().run {
            // Only status, title and detail are checked. Missing any of them sends the error
            // through mapException, which turns a 422 into QueueFailure.
            if (status != null && title != null && detail != null) {
                mapUnprocessableBankingException(title!!, detail!!, code!!, meta, dynatraceRepository)
            } else {
                mapException(throwable, dynatraceRepository)
            }
        }
    } else {
        mapException(throwable, dynatraceRepository)
    }
}

// Maps the ForgeRock error messages of a 401 response to domain exceptions
private val iprErrorMap = mapOf<String, AppFailure>(
    "Error_DeviceJailbroken" to DeviceJailbrokenException(),
    "Error_BadDevice" to BadDeviceException(),
    "Error_BadRequest" to ConnectionFailure(),
    "Error_System" to ServerException(),
    "Login failure" to ServerException(),
    "Error_UserDeactivated" to UserDeactivatedException(),
    "Error_UserLocked" to UserLockedException(),
    "Error_UserUnverified" to UserUnverifiedException(),
    "Error_TooManyAttempts" to TooManyAttemptsException(),
    "Error_TandCNotAccepted" to TermsNotAcceptedException()
)

/**
 * Only a cause of type AuthenticationException whose message decodes as the error JSON with code 401 is looked up
 * in iprErrorMap, by exact, case-sensitive message. The map's values are single instances built
 * once, so every hit returns the same object. A non-401 code gives null, which falls back to
 * mapping the cause, or the throwable itself when there is no cause.
 */
fun mapIprException(throwable: Throwable, dynatraceRepository: Analytics2): AppFailure = throwable.cause
    ?.let { it as? AuthenticationException }
    ?.message
    ?.let { json.decodeFromString(ForgerockError.serializer(), it) }
    ?.let { error ->
        if (error.code == 401)
            // For example a 401 with message "Error_UserLocked" returns the shared
            // UserLockedException, and an unlisted message maps the cause through mapException.
            iprErrorMap[error.message] ?: mapException(throwable.cause ?: throwable, dynatraceRepository)
        else
            null
    } ?: throwable.cause?.let { mapException(it, dynatraceRepository) } ?: mapException(throwable, dynatraceRepository)

/**
 * Picks a failure from the status code alone and logs it under a message naming that code.
 */
fun mapHttpException(httpException: HttpException, dynatraceRepository: Analytics2): AppFailure {
    fun logException(errorMessage: String) {
        // fillInStackTrace records the current call stack into httpException and returns that same
        // exception, which is what gets logged.
        dynatraceRepository.logExceptionWithDefaults(errorMessage, throwable = httpException.fillInStackTrace())
    }

    // Codes are matched exactly, so any unlisted code falls to the else branch: 500, 502 or 402
    // all log "HTTP Generic" and give EmailFailure.
    return when (httpException.code()) {
        // 4xx: The problem lies with the client
        400 -> {
            val errorMessage = "HTTP Bad Request"
            logException(errorMessage)
            ConnectionFailure()
        }

        401 -> {
            val errorMessage = "HTTP Unauthorised"
            logException(errorMessage)
            OrderFailure()
        }

        403 -> {
            val errorMessage = "HTTP Forbidden"
            logException(errorMessage)
            CardFailure()
        }

        404 -> {
            val errorMessage = "HTTP Not Found"
            logException(errorMessage)
            ValidationError()
        }

        // Conflict
        409 -> {
            val errorMessage = "HTTP Conflict"
            logException(errorMessage)
            OnboardingFailure()
        }

        415 -> {
            val errorMessage = "HTTP Unsupported Media Type"
            logException(errorMessage)
            UserFailure()
        }

        // Unavailable due to legal reasons
        451 -> {
            val errorMessage = "HTTP Unavailable For Reasons"
            logException(errorMessage)
            PolicyFailure()
        }

        // 5xx: The problem lies with the server.
        501 -> {
            val errorMessage = "HTTP Unsupported"
            logException(errorMessage)
            UnsupportedFailure()
        }

        503 -> {
            val errorMessage = "HTTP Service Unavailable"
            logException(errorMessage)
            UnavailableError()
        }

        // Unprocessable by the server for a reason other than a HTTP syntax error
        422 -> {
            val errorMessage = "HTTP Unprocessable"
            logException(errorMessage)
            QueueFailure()
        }

        // Locked
        423 -> {
            val errorMessage = "HTTP Locked"
            logException(errorMessage)
            QuoteFailure()
        }

        // The request must be conditional in order to ensure resources are not overwritten
        428 -> {
            val errorMessage = "HTTP Precondition Required"
            logException(errorMessage)
            EligibilityFailure()
        }

        // Too many requests were sent too quickly
        429 -> {
            val errorMessage = "HTTP Server Busy"
            logException(errorMessage)
            ServerBusyFailure()
        }

        else -> {
            val errorMessage = "HTTP Generic"
            logException(errorMessage)
            EmailFailure()
        }
    }
}

// Banking Exceptions
private fun mapForbiddenBankingException(
        title: String,
        detail: String,
        code: String,
        dynatraceRepository: Analytics2,
): AppFailure {
    // Reached from a 403 banking body. Unknown codes give ClientError without a log of their own,
    // because the caller has already logged "Banking Forbidden".
    return when (code) {
        INELIGIBLE_CODE -> {
            dynatraceRepository.logExceptionWithDefaults("Forbidden Banking", result = ResultCode.BANKING_INELIGIBLE)
            SessionError(title, detail)
        }
        UNSUPPORTED_CODE -> {
            dynatraceRepository.logExceptionWithDefaults("Unsupported Banking", result = ResultCode.BANKING_UNSUPPORTED)
            RetryableError(title, detail)
        }
        else -> ClientError(title, detail)
    }
}

private fun mapUnprocessableBankingException(
        title: String,
        detail: String,
        code: String,
        actions: MetaWithActions?,
        dynatraceRepository: Analytics2,
): AppFailure {

    // Every known code logs its own ResultCode. Both card-replacement codes share the message and
    // ResultCode but yield different errors. Only the daily-limit code carries the body's actions.
    return when (code) {
        CARD_REPLACEMENT_FAILURE_CODE_CALL_US -> {
            dynatraceRepository.logExceptionWithDefaults(
                "Card Replacement Failure",
                result = ResultCode.CARD_REPLACEMENT_FAILURE
            )
            LimitError(title, detail)
        }

        CARD_REPLACEMENT_FAILURE_CODE_WAIT_FOR_CONFIRMATION -> {
            dynatraceRepository.logExceptionWithDefaults(
                "Card Replacement Failure",
                result = ResultCode.CARD_REPLACEMENT_FAILURE
            )
            FraudError(title, detail)
        }

        TRANSACTION_ACCOUNT_REQUIRED_CODE -> {
            dynatraceRepository.logExceptionWithDefaults(
                "Transaction Account Required",
                result = ResultCode.TRANSACTION_ACCOUNT_REQUIRED
            )
            TransactionAccountRequiredError(title, detail)
        }

        ABUSIVE_WORD_FOUND_IN_TRANSACTION -> {
            dynatraceRepository.logExceptionWithDefaults(
                "Abuse in Transaction",
                result = ResultCode.ABUSE_IN_TRANSACTION
            )
            NetworkError(title, detail)
        }

        REALTIME_FAILURE_CODE -> {
            dynatraceRepository.logExceptionWithDefaults(
               "Realtime Failure",
                result = ResultCode.REALTIME_FAILURE
            )
            PaymentError(title, detail)
        }

        REALTIME_FAILURE_CODE_ACCOUNT_CLOSED -> {
            dynatraceRepository.logExceptionWithDefaults(
                "Realtime Failure - Account Closed",
                result = ResultCode.REALTIME_FAILURE_ACCOUNT_CLOSED
            )
            AccountClosedError(title, detail)
        }

        ACTIVATION_CHECKLIST_INELIGIBLE_CODE -> {
            dynatraceRepository.logExceptionWithDefaults(
                "Activation Checklist Ineligible",
                result = ResultCode.ACTIVATION_CHECKLIST_INELIGIBLE
            )
            TimeoutError(title, detail)
        }

        EXCEED_DAILY_LIMIT_CODE -> {
            dynatraceRepository.logExceptionWithDefaults(
                "Exceeded Daily Limit",
                result = ResultCode.EXCEEDED_DAILY_LIMIT
            )
            // The actions list is empty when meta or its actions are null, as
            // mapDataToDomainActions shows.
            ActionableError(
                title,
                detail,
                mapDataToDomainActions(actions)
            )
        }

        else -> {
            dynatraceRepository.logExceptionWithDefaults(
                "Banking Unprossessable",
                result = ResultCode.BANKING_UNPROCESSABLE
            )
            UnprocessableBankingError(title, detail)
        }
    }
}

/**
 * Copies name, sentiment and link of each action in order; null input or null actions give an
 * empty list.
 */
private fun mapDataToDomainActions(actions: MetaWithActions?): List<SentimentAction> {
    return actions?.actions?.let {
        it.map { action -> SentimentAction(action.name, action.sentiment, action.link) }
    } ?: emptyList()
}

/**
 * Requires meta, its authenticationParameter and both of that parameter's fields to be non-null. A
 * null throws NullPointerException, which the runCatching in mapBankingException or
 * mapLowLevelAssuranceBadRequestException catches. The error then goes through mapException, so a
 * 401 ends as OrderFailure.
 */
private fun mapBankingUnauthorizedException(
    title: String,
    detail: String,
    meta: ErrorResponse.Meta?,
): AppFailure {
    val authenticationParameter = meta!!.authenticationParameter!!
    val authenticationContextRef = authenticationParameter.authenticationContextRef!!
    val transactionAuthenticationToken = authenticationParameter.transactionAuthenticationToken!!
    return AuthenticationError(
        title,
        detail,
        authenticationContextRef,
        transactionAuthenticationToken
    )
}

private fun mapNotFoundBankingException(
        title: String,
        detail: String,
        code: String,
        dynatraceRepository: Analytics2,
): AppFailure {

    // Only the PayID lookup code gives GenericError; any other 404 code gives BaseError with
    // ResultCode.BANKING_NOT_FOUND.
    return if (code == PAYID_NOT_FOUND_CODE) {
        dynatraceRepository.logExceptionWithDefaults(
                "PayId not Found",
                result = ResultCode.PAYID_NOT_FOUND
        )
        GenericError(title, detail)
    } else {
        dynatraceRepository.logExceptionWithDefaults(
                "Pay Id not Found",
                result = ResultCode.BANKING_NOT_FOUND
        )
        BaseError(title, detail)
    }
}

/**
 * Reads the body as ErrorResponse and maps its first error by status code. Title and detail come
 * from the body, and the code and meta feed the 401, 403 and 404 helpers.
 */
private fun mapAllOtherBankingExceptions(
        throwable: Throwable,
        dynatraceRepository: Analytics2,
): AppFailure {
    val unauthorizedResponse = throwable as? HttpException
    val errorResponse = (unauthorizedResponse)?.response()?.errorBody()?.run {
        Gson().fromJson(
                string(),
                ErrorResponse::class.java
        )
    }

    // errorResponse is non-null only when throwable is an HttpException with a body, which the
    // smart cast at the status-code switch below relies on.
    return if (errorResponse?.errors.isNullOrEmpty().not()) {
        errorResponse!!.errors!!.first().run {
            when {
                // This null check comes first so the title!! and detail!! below cannot fail.
                status == null || title == null || detail == null ->
                    mapException(throwable, dynatraceRepository)
                else -> {
                    val errorTitle = title!!
                    val errorDetail = detail!!
                    // throwable is an HttpException here, as a non-null errorResponse can only
                    // come from one.
                    when (throwable.code()) {
                        // For example a 429 body with a title and detail gives ConnectionError, a
                        // 500 gives MaintenanceError, and a 502 falls to BaseError.
                        400 -> {
                            dynatraceRepository.logExceptionWithDefaults("Banking Bad Request", throwable = throwable)
                            BadRequestError(errorTitle, errorDetail)
                        }
                        401 -> {
                            dynatraceRepository.logExceptionWithDefaults("Banking Unauthorised", throwable = throwable)
                            mapBankingUnauthorizedException(errorTitle, errorDetail, meta)
                        }
                        403 -> {
                            dynatraceRepository.logExceptionWithDefaults("Banking Forbidden", throwable = throwable)
                            mapForbiddenBankingException(
                                    errorTitle,
                                    errorDetail,
                                    code!!,
                                    dynatraceRepository
                            )
                        }
                        404 -> {
                            dynatraceRepository.logExceptionWithDefaults("Banking Not Found", throwable = throwable)
                            mapNotFoundBankingException(
                                    errorTitle,
                                    errorDetail,
                                    code!!,
                                    dynatraceRepository
                            )
                        }
                        429 -> {
                            dynatraceRepository.logExceptionWithDefaults("Banking Server Busy", throwable = throwable)
                            ConnectionError(errorTitle, errorDetail)
                        }
                        500 -> {
                            dynatraceRepository.logExceptionWithDefaults("Banking Server", throwable = throwable)
                            MaintenanceError(errorTitle, errorDetail)
                        }
                        else -> {
                            dynatraceRepository.logExceptionWithDefaults("Banking Generic", throwable = throwable)
                            BaseError(errorTitle, errorDetail)
                        }
                    }
                }
            }
        }
    } else {
        mapException(throwable, dynatraceRepository)
    }
}

/**
 * With no errorCodes every HTTP error is mapped from its body. With codes, for example 403 and
 * 404, a 500 skips the body and goes through mapException to EmailFailure.
 */
fun mapBankingException(
        throwable: Throwable,
        dynatraceRepository: Analytics2,
        vararg errorCodes: Int? = emptyArray(),
): AppFailure {
    // runCatching catches anything thrown while reading or parsing the body, such as malformed
    // JSON or a failed !!, and maps the original throwable instead.
    return runCatching {
        if (throwable is HttpException && isHttpErrorCode(throwable, errorCodes)) {
            when (throwable.code()) {
                // A 422 is read with the actions-aware body model; every other code uses the plain
                // banking body.
                422 -> mapUnprocessableException(throwable, dynatraceRepository)
                else -> mapAllOtherBankingExceptions(throwable, dynatraceRepository)
            }
        } else {
            mapException(throwable, dynatraceRepository)
        }
    }.getOrElse {
        mapException(throwable, dynatraceRepository)
    }
}

fun mapRegistrationException(
        throwable: Throwable,
        dynatraceRepository: Analytics2,
): AppFailure {
    // Only a 409 reads the body; every other error goes straight to mapException.
    return runCatching {
        if (throwable is HttpException && isHttpErrorCode(throwable, arrayOf(409))) {
            extractErrorBodyCode(throwable.response()?.errorBody())?.let {
                // The first body code is upper-cased, so "userAlreadyExists" also matches. Any
                // other code gives OnboardingFailure, and a 409 with no code reaches
                // mapHttpException, which also gives OnboardingFailure, logged as "HTTP Conflict".
                when (it.uppercase(Locale.ROOT)) {
                    USER_EXISTS ->{
                        dynatraceRepository.logExceptionWithDefaults("User Already Exists", throwable = throwable)
                        WebFailure()
                    }
                    else ->{
                        dynatraceRepository.logExceptionWithDefaults("Conflict", throwable = throwable)
                        OnboardingFailure()
                    }
                }
            } ?: mapHttpException(throwable, dynatraceRepository)
        } else {
            mapException(throwable, dynatraceRepository)
        }
    }.getOrElse {
        mapException(throwable, dynatraceRepository)
    }
}

/**
 * Only a 400 reads the body. Every entry of errors is scanned, and the first with the
 * missing-customer-id code returns ProfileFailure from the whole function through a non-local
 * return inside forEach.
 */
fun mapResetPasswordUserDataError(error: Throwable, dynatraceRepository: Analytics2): AppFailure {
    dynatraceRepository.logEvent("Reset Password Exception Found")
    return if (error is HttpException) {
        when (error.code()) {
            400 -> {
                error.response()?.let {
                    it.errorBody()?.let { errorBody ->
                        Gson().fromJson(
                                errorBody.string(),
                                ResetPasswordUserDataErrorResponse::class.java
                        ).errors.forEach { errorResponse ->
                            if (errorResponse.code == MISSING_CUSTOMER_ID_CODE) {
                                dynatraceRepository.logExceptionWithDefaults("Customer Id not found", throwable = error)
                                return ProfileFailure()
                            }
                        }
                    }
                }
                // A 400 with no body or no matching entry is logged with an empty message and
                // gives EmailFailure.
                dynatraceRepository.logExceptionWithDefaults(throwable = error)
                EmailFailure()
            }
            else -> mapHttpException(error, dynatraceRepository)
        }
    } else mapException(error, dynatraceRepository)
}

fun mapSunpayException(
        throwable: Throwable,
        dynatraceRepository: Analytics2,
): AppFailure {
    return runCatching {
        dynatraceRepository.logEvent("Sunpay Exception Found")
        if (throwable is HttpException) {
            // Gson returns null for a null JSON string, so a response with no error body leaves
            // sunpayErrorResponse null and the error falls through to mapException.
            val sunpayErrorResponse = Gson().fromJson(
                    throwable.response()?.errorBody()?.string(),
                    SunpayErrorResponse::class.java
            )
            var errorFound: SunpayErrorResponse.Error? = null
            sunpayErrorResponse?.renewalErrors?.forEach {
                if (it.dapiErrorCode?.uppercase(Locale.ROOT) == PAYMENT_DECLINED_ERROR) {
                    errorFound = it
                    // return@forEach ends only the current lambda call, so later entries are still
                    // checked. This does not change the result, because only whether any match was
                    // found is used.
                    return@forEach
                }
            }
            if (errorFound != null) {
                dynatraceRepository.logExceptionWithDefaults("Payment Declined Exception", throwable = throwable)
                PaymentDeclinedFailure()
            } else {
                mapException(throwable, dynatraceRepository)
            }
        } else {
            mapException(throwable, dynatraceRepository)
        }
    }.getOrElse {
        mapException(throwable, dynatraceRepository)
    }
}

/**
 * Of the listed codes, a 400 gives RequestFailure without reading the body or logging. Any other
 * listed code, 422 included, goes through the plain banking body mapping. An empty errorCodes list
 * matches every HTTP error.
 */
fun mapLowLevelAssuranceBadRequestException(
        throwable: Throwable,
        dynatraceRepository: Analytics2,
        vararg errorCodes: Int? = emptyArray(),
): AppFailure {
    return runCatching {
        if (throwable is HttpException && isHttpErrorCode(throwable, errorCodes)) {
            when (throwable.code()) {
                400 -> RequestFailure()
                else -> mapAllOtherBankingExceptions(throwable, dynatraceRepository)
            }
        } else {
            mapException(throwable, dynatraceRepository)
        }
    }.getOrElse {
        mapException(throwable, dynatraceRepository)
    }
}

// An empty list of codes matches any HTTP error
private fun isHttpErrorCode(
        throwable: HttpException,
        errorCodes: Array<out Int?>,
): Boolean {
    // For example code 409 with errorCodes [409] matches, 500 with [409] does not, and any code
    // with [] matches.
    return (throwable.code() in errorCodes) || errorCodes.isEmpty()
}

// Analytics2.logException with its usual defaults: no result code, no throwable, no extra data.
private fun Analytics2.logExceptionWithDefaults(
        message: String = "",
        result: ResultCode = ResultCode.NOT_SET,
        throwable: Throwable? = null,
        extraData: String = "",
) = logException(message, result, throwable, extraData)

/**
 * On the JVM this extension and the top-level mapException have the same parameters (Throwable,
 * Analytics2), so the distinct JvmName keeps the two from clashing. Kotlin callers still write
 * throwable.mapException(repo).
 */
@JvmName("mapThrowableException")
fun Throwable.mapException(dynatraceRepository: Analytics2): AppFailure =
    mapException(this, dynatraceRepository)

/**
 * Same JvmName reason as above; the spread operator passes the codes through unchanged, so calling
 * with none again matches any HTTP code.
 */
@JvmName("mapThrowableBankingException")
fun Throwable.mapBankingException(
        dynatraceRepository: Analytics2,
        vararg errorCodes: Int? = emptyArray(),
): AppFailure = mapBankingException(this, dynatraceRepository, *errorCodes)
