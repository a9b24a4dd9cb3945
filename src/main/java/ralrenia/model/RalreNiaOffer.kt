package ralrenia.model

import renewal.RenewalAction
import java.io.Serializable
import java.math.BigDecimal

/**
 * This type is Serializable, so RenewalAction and RalreNiaTerm must be serializable too.
 */
data class RalreNiaOffer(
    val id: String,
    val account: String,
    val rate: BigDecimal,
    val term: RalreNiaTerm,
    val special: Boolean,
    val primary: Boolean,
    val supportedEndPeriodOptions: List<RenewalAction>
) : Serializable
