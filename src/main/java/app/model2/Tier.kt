/*
 * Serializable value pairing an optional description with an optional BigDecimal rate.
 */
package app.model2

import java.io.Serializable
import java.math.BigDecimal

data class Tier2(
    val description : String?,
    val rate: BigDecimal?
) : Serializable
