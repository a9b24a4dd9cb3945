/*
 * Wraps the static MeltaTecClient behind the MeltaTecSession interface and pairs it with a
 * MeltaTecDataStore that holds the customer session id. start acts only when the SDK reports
 * STOPPED: it generates a fresh id, stores it, then starts the client with the server URL and
 * customer id from AppConfig. restartWithNewCustomerSessionId swaps the id on the client, and
 * getCustomerSessionId reads it back from the store, so the store is the state those three calls
 * share. Every SDK failure goes through one handler, which maps each known SDK exception to a
 * ResultCode for analytics.
 */
package au.com.mivozo.marketplace.base.data.meltatec

import app.analytics.Analytics2
import android.app.Application
import android.content.Context
import au.com.mivozo.marketplace.common.application.AppConfig
import app.meltatec.MeltaTecSession
import com.meltatec.client.android.sdk.MeltaTecClient
import com.meltatec.client.android.sdk.contract.ExtendedOptions
import com.meltatec.client.android.sdk.contract.LogLevel
import com.meltatec.client.android.sdk.contract.State
import com.meltatec.client.android.sdk.contract.exceptions.InvalidCustomerIDException
import com.meltatec.client.android.sdk.contract.exceptions.InvalidCustomerSessionIDException
import com.meltatec.client.android.sdk.contract.exceptions.InvalidOperationException
import com.meltatec.client.android.sdk.contract.exceptions.InvalidServerURLFormatException
import com.meltatec.client.android.sdk.contract.exceptions.InvalidStateException
import com.meltatec.client.android.sdk.contract.exceptions.InvalidThreadException
import com.meltatec.client.android.sdk.contract.exceptions.LibraryAlreadyStartedException
import com.meltatec.client.android.sdk.contract.exceptions.LibraryAlreadyStoppedException
import com.meltatec.client.android.sdk.contract.exceptions.LibraryNotInitializedException
import com.meltatec.client.android.sdk.contract.exceptions.OperationFailedException
import app.errors2.ResultCode
import app.datetime.removeHyphens
import java.util.UUID

/**
 * Calls into MeltaTecClient; known SDK exceptions are logged through analytics instead of being
 * thrown.
 */
class MeltaTecService(
    private val context: Context,
    private val meltaTecDataStore: MeltaTecDataStore,
    private val configuration: AppConfig,
    private val dynatraceRepository: Analytics2
) : MeltaTecSession {
    /**
     * Passes the context name straight to the SDK. A known SDK exception is logged rather than
     * propagated, and any other throwable is rethrown by the handler.
     */
    override fun changeContext(contextName: String) {
        runCatching {
            MeltaTecClient.changeContext(contextName)
        }.onFailure {
            handleMeltaTecExceptions(it)
        }
    }

    override fun getMeltaTecState(): State =
            MeltaTecClient.getState()

    /**
     * Every branch logs under the same MELTATEC_EXCEPTION label with its own ResultCode and an
     * empty last argument. Because when picks the first matching is check, the order of the
     * branches matters only if one listed exception type extends another.
     */
    private fun handleMeltaTecExceptions(exception: Throwable) {
        when (exception) {
            is InvalidCustomerIDException -> {
                dynatraceRepository.logException(
                    MELTATEC_EXCEPTION,
                    ResultCode.INVALID_CUSTOMER_ID,
                    exception,
                    ""
                )
            }

            is InvalidCustomerSessionIDException -> {
                dynatraceRepository.logException(
                    MELTATEC_EXCEPTION,
                    ResultCode.INVALID_CUSTOMER_SESSION_ID,
                    exception,
                    ""
                )
            }

            is InvalidOperationException -> {
                dynatraceRepository.logException(
                    MELTATEC_EXCEPTION,
                    ResultCode.INVALID_OPERATION,
                    exception,
                    ""
                )
            }

            is InvalidServerURLFormatException -> {
                dynatraceRepository.logException(
                    MELTATEC_EXCEPTION,
                    ResultCode.INVALID_SERVER_URL_FORMAT,
                    exception,
                    ""
                )
            }

            is InvalidStateException -> {
                dynatraceRepository.logException(
                    MELTATEC_EXCEPTION,
                    ResultCode.INVALID_STATE,
                    exception,
                    ""
                )
            }

            is InvalidThreadException -> {
                dynatraceRepository.logException(
                    MELTATEC_EXCEPTION,
                    ResultCode.INVALID_THREAD,
                    exception,
                    ""
                )
            }

            is LibraryAlreadyStartedException -> {
                dynatraceRepository.logException(
                    MELTATEC_EXCEPTION,
                    ResultCode.LIBRARY_ALREADY_STARTED,
                    exception,
                    ""
                )
            }

            is LibraryAlreadyStoppedException -> {
                dynatraceRepository.logException(
                    MELTATEC_EXCEPTION,
                    ResultCode.LIBRARY_ALREADY_STOPPED,
                    exception,
                    ""
                )
            }

            is LibraryNotInitializedException -> {
                dynatraceRepository.logException(
                    MELTATEC_EXCEPTION,
                    ResultCode.LIBRARY_NOT_INITIALIZED,
                    exception,
                    ""
                )
            }

            is OperationFailedException -> {
                dynatraceRepository.logException(
                    MELTATEC_EXCEPTION,
                    ResultCode.OPERATION_FAILED,
                    exception,
                    ""
                )
            }

            else -> {
                // Anything not listed above escapes the caller's runCatching, because it is
                // rethrown from inside onFailure. This includes errors as well as exceptions.
                throw exception
            }
        }
    }

    override fun restartWithNewCustomerSessionId() {
        runCatching {
            // The store is written only after the SDK call succeeds, so it keeps the id the SDK
            // received.
            val newCustomerSessionId = generateCustomerSessionId()
            MeltaTecClient.updateCustomerSessionID(newCustomerSessionId)
            meltaTecDataStore.customerSessionId = newCustomerSessionId
        }.onFailure {
            handleMeltaTecExceptions(it)
        }
    }

    override fun start() {
        // Because of this guard, calling start on a client that is already running does nothing,
        // and the stored session id is not replaced.
        if (getMeltaTecState() == State.STOPPED) {
            runCatching {
                // Here the id is stored before the SDK call, so the store keeps this id even when
                // MeltaTecClient.start throws.
                meltaTecDataStore.customerSessionId = generateCustomerSessionId()
                val extendedOptions = ExtendedOptions().apply {
                    setEnableHybridSolution(true)
                }
                MeltaTecClient.start(
                    configuration.meltaTecWupServerUrl,
                    configuration.meltaTecCustomerId,
                    context as Application,
                    meltaTecDataStore.customerSessionId,
                    extendedOptions
                )
            }.onFailure {
                handleMeltaTecExceptions(it)
            }
            // This runs after the runCatching block, so the log level is set even when start
            // failed with a logged SDK exception.
            MeltaTecClient.setLogLevel(LogLevel.FATAL)
        }
    }

    /**
     * Returns the empty string until start or restartWithNewCustomerSessionId has stored an id.
     */
    override fun getCustomerSessionId(): String =
            meltaTecDataStore.customerSessionId

    private fun generateCustomerSessionId(): String {
        // UUID.randomUUID().toString() gives 36 characters in 8-4-4-4-12 groups. The result is
        // whatever removeHyphens returns for that text.
        return UUID.randomUUID().toString().removeHyphens()
    }

    private companion object {
        /**
         * This single label is used for every analytics exception log in this class.
         */
        const val MELTATEC_EXCEPTION = "MeltaTec Exception"
    }
}
