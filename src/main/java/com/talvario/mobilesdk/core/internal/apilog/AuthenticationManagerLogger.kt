/*
 * Wraps an AuthenticationManager so that each call and each emitted authentication state is passed
 * to a Logger, with personal data redacted first. States flow from the delegate through logged,
 * which renders them with formatState. They are then shared in the given scope, so all collectors
 * of getState use one upstream collection and receive the latest state. Login, logout, PIN refresh
 * and PIN requests run inside slogged, which gets a map of arguments already redacted by
 * formatIdentifier or redactHashPrefixAlt.
 */
package com.talvario.mobilesdk.core.internal.apilog

import com.talvario.mobilesdk.core.api.auth.AuthenticationManager
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.internal.Logger
import com.talvario.mobilesdk.core.internal.PiiRedacter
import com.talvario.mobilesdk.core.internal.redactHashPrefix
import com.talvario.mobilesdk.core.internal.redactHashPrefixAlt
import com.talvario.mobilesdk.core.internal.redactKeepFirstFour
import com.talvario.mobilesdk.core.internal.redactKeepLastFour
import com.talvario.mobilesdk.core.tminternal.apilog.logged
import com.talvario.mobilesdk.core.tminternal.apilog.slogged
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

/**
 * An [AuthenticationManager] that logs every method call and states to [apiLogger]. No [userId]s
 * will be emitted.
 */
class AuthenticationManagerLogger(
  private val delegate: AuthenticationManager,
  private val apiLogger: Logger,
  private val piiRedacter: PiiRedacter,
  scope: CoroutineScope
) : AuthenticationManager {
  /**
   * Converts the [state] to string and redacts sensitive parts in it (such as [userId]).
   * @return String representation of the [state] with [userId] redacted.
   */
  private fun formatState(state: AuthenticationState): String {
    // A logged-in state is copied with its user ID passed through redactKeepFirstFour and its auth
    // header map emptied, so no header value reaches the log.
    val redactedState: AuthenticationState =
        when (state) {
          is AuthenticationState.LoggedIn ->
              state.copy(
                  userId = state.userId.redactKeepFirstFour(piiRedacter),
                  authHeader = emptyMap()
              )
          // LoggedOut carries no user data, so it is rendered as is.
          AuthenticationState.LoggedOut -> state
        }
    return redactedState.toString()
  }

  /**
   * Built once at construction. With WhileSubscribed, the delegate is collected only while
   * getState has collectors, and a replay of 1 gives each new collector the latest state. The
   * logging step therefore runs once per upstream emission rather than once per collector.
   */
  private val loggedState: Flow<AuthenticationState> =
      delegate.state
          .logged(apiLogger, "state", formatter = ::formatState)
          .shareIn(scope, SharingStarted.WhileSubscribed(), 1)

  /**
   * Every call returns the same shared flow, not a new pipeline.
   */
  override fun getState(): Flow<AuthenticationState> = loggedState

  /**
   * Formats and redacts [UserIdentifier] for logging.
   * @return String representation of the [UserIdentifier].
   */
  private fun formatIdentifier(userIdentifier: UserIdentifier): String =
      when (userIdentifier) {
            is UserIdentifier.PhoneNumber ->
                userIdentifier.copy(
                    phoneNumber = userIdentifier.phoneNumber.redactKeepLastFour(piiRedacter))
            is UserIdentifier.Email ->
                userIdentifier.copy(email = userIdentifier.email.redactHashPrefix(piiRedacter))
            is UserIdentifier.AccountId ->
                userIdentifier.copy(
                    accountId = userIdentifier.accountId.redactKeepFirstFour(piiRedacter))
          }
          .toString()

  override suspend fun login(userIdentifier: UserIdentifier, pin: String) {
    // The identifier is redacted per variant and the PIN through redactHashPrefixAlt, so neither
    // raw value goes into the argument map.
    apiLogger.slogged<Unit>(
        "login",
        mapOf(
            "userIdentifier" to formatIdentifier(userIdentifier),
            "pin" to pin.redactHashPrefixAlt(piiRedacter)),
        ) {
          // The delegate still receives the original identifier and PIN, because redaction affects
          // only what is logged.
          delegate.login(userIdentifier, pin)
        }
  }

  override suspend fun logout() {
    apiLogger.slogged<Unit>("logout") { delegate.logout() }
  }

  override suspend fun refreshSessionId(pin: String) {
    apiLogger.slogged<Unit>(
        "refreshSessionId", mapOf("pin" to pin.redactHashPrefixAlt(piiRedacter))) {
          delegate.refreshSessionId(pin)
        }
  }

  override suspend fun requestPin(userIdentifier: UserIdentifier) {
    apiLogger.slogged<Unit>("requestPin", mapOf("userIdentifier" to formatIdentifier(userIdentifier))) {
          delegate.requestPin(userIdentifier)
        }
  }
}
