/*
 * Holds an account's available, current and top-up balances as optional strings.
 */
package app.account.summary

import java.io.Serializable

data class Balances2(val available: String?, val current: String?, val topUp: String?) : Serializable
