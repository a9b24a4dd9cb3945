/*
 * Term duration and its start and end dates, each kept as a plain String.
 */
package au.com.mivozo.marketplace.bankingcommon.data.flexirates.model

data class RalreNiaTerm(
    val duration: String,
    val startDate: String,
    val endDate: String
)
