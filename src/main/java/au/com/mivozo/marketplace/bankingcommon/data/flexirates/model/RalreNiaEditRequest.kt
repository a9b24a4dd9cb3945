/*
 * Request body carrying the chosen end-period option as a raw string.
 */
package au.com.mivozo.marketplace.bankingcommon.data.flexirates.model

data class RalreNiaEditRequest(
    val endPeriodOption: String
)
