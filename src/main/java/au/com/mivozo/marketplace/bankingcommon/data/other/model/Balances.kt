/*
 * Pairs an available and a current value, both of the same type T.
 */
package au.com.mivozo.marketplace.bankingcommon.data.other.model

data class Balances<T>(
    val available: T,
    val current: T
)
