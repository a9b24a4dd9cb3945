/*
 * Pairs a BigDecimal rate with its display text and accessibility text.
 */
package app.model

import java.io.Serializable
import java.math.BigDecimal

data class RalreNiaInterestRateItem(
    val value: BigDecimal,
    val display: String,
    val contentDescription: String
) : Serializable
