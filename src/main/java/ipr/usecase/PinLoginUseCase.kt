/*
 * Submits one PIN step of an authentication journey and maps the server's answer for the caller.
 * pinLogin first runs fillCallbacks, which writes a JWT built from the PIN into each
 * PasswordCallback and the chosen index into each ChoiceCallback, then hands the filled node to
 * the repository for the next step. The result is then sorted: a success node goes through
 * findTextOutputResult, a timeout restarts the journey, and a bad-device answer either clears the
 * cached data and restarts or ends in an error, depending on the PIN mode.
 */
package ipr.usecase

import app.auth.AuthResult
import app.auth.AuthResult.AuthTimeoutError
import app.auth.AuthResult.BadDeviceError
import app.auth.AuthResult.ErrorResult
import app.auth.AuthResult.SuccessLogin
import app.auth.AuthResult.SuccessResult
import app.auth4.PinMode
import app.auth8.LogoutCacheCleaner
import au.com.mivozo.marketplace.base.data.ipr.IprJwtBuilderComponent
import au.com.mivozo.marketplace.common.data.ipr.IprRepository
import auth.callbacks.findTextOutputResult
import org.forgerock.android.auth.Node
import org.forgerock.android.auth.callback.ChoiceCallback
import org.forgerock.android.auth.callback.PasswordCallback

class PinLoginUseCase(
    private val repository: IprRepository,
    private val jwtBuilder: IprJwtBuilderComponent,
    private val authenticateUseCase: AuthenticateUseCase,
    private val hardLogoutUseCase: LogoutCacheCleaner
) {

    suspend fun pinLogin(
        pinMode: PinMode,
        pinInput: String,
        selectedIndex: Int,
        node: Node
    ): AuthResult {
        val authResult = fillCallbacks(pinMode, pinInput, selectedIndex, node)

        return when (authResult) {
            is SuccessResult -> authResult.node.findTextOutputResult(authResult)
            is SuccessLogin -> authResult
            is ErrorResult -> ErrorResult(authResult.exception, authResult.message)
            // A timeout does not surface as an error; the journey is started again through
            // authenticateUseCase.
            AuthTimeoutError -> authenticateUseCase.authenticate()
            BadDeviceError -> {
                when (pinMode) {
                    // Both login and existing-PIN modes wipe the cache before restarting, so the
                    // new journey does not reuse the data that produced the bad-device answer.
                    PinMode.LOGIN_PIN,
                    PinMode.EXISTING_PIN -> {
                        hardLogoutUseCase.clearAllCachedData()
                        authenticateUseCase.authenticate()
                    }
                    // In the options mode a bad device is reported as a plain error, with no cache
                    // wipe and no restart.
                    PinMode.EXISTING_PIN_OPTS -> ErrorResult()
                }
            }
            else -> ErrorResult()
        }
    }

    private suspend fun fillCallbacks(
        pinMode: PinMode,
        pinInput: String,
        selectedIndex: Int,
        node: Node
    ): AuthResult {
        node.callbacks.forEach { callback ->
            when (callback) {
                is PasswordCallback -> {
                    // An empty input skips the JWT builder and sends an empty char array, so the
                    // server still gets an answer for the callback.
                    val pin: CharArray = if (pinInput.isNotEmpty()) {
                        (when (pinMode) {
                            // Only LOGIN_PIN uses the login JWT; both existing-PIN modes share the
                            // enable JWT.
                            PinMode.LOGIN_PIN -> jwtBuilder.loginPinJwt(pinInput)
                            PinMode.EXISTING_PIN,
                            PinMode.EXISTING_PIN_OPTS -> jwtBuilder.enablePinJwt(pinInput)
                        }).toCharArray()
                    } else charArrayOf()
                    callback.setPassword(pin)
                }
                is ChoiceCallback -> callback.setSelectedIndex(selectedIndex)
            }
        }
        // The callbacks are changed in place on the node, so next must run only after every
        // callback has been filled.
        return repository.next(node)
    }
}
