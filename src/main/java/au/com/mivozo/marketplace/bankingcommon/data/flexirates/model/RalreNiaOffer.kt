/*
 * Offer data model; special and primary default to false, and option strings stay raw.
 */
package au.com.mivozo.marketplace.bankingcommon.data.flexirates.model

import java.math.BigDecimal

data class RalreNiaOffer(
    val account: String,
    val rate: BigDecimal,
    val term: RalreNiaTerm,
    val special: Boolean = false,
    val primary: Boolean = false,
    val supportedEndPeriodOptions: List<String>
)
