/*
 * Java-serializable holder for available, current and top-up amounts, any of which may be null.
 */
package app.model2

import java.io.Serializable
import java.math.BigDecimal

data class Balances(
    val available: BigDecimal?, val current: BigDecimal?,
    val topUp: BigDecimal?,
): Serializable
