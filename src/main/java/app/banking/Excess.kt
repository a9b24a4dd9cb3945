/*
 * Describes an excess by its description, a PrimaryStatus type and a list of amounts, where each
 * amount's type is optional and defaults to null.
 */
package app.banking

import policy.PrimaryStatus
import java.io.Serializable
import java.math.BigDecimal

data class Excess(
    val description: String,
    val type: PrimaryStatus,
    val values: List<ExcessValue>
) : Serializable {

    data class ExcessValue(
        val amount: BigDecimal,
        val type: String? = null
    ) : Serializable
}
