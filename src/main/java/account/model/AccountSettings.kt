/*
 * Groups per-account flags, optional amount limits, scheduled payment features and two optional
 * nested settings. All fields are read-only. The class and its nested RalreNia and ManageLoan
 * types are Serializable, so Java serialization of the whole tree also needs
 * ScheduledPaymentFeatures to be serializable.
 */
package account.model

import java.io.Serializable
import java.math.BigDecimal
import scheduledpayment.ScheduledPaymentFeatures

class AccountSettings(
    val isActive: Boolean,
    val isVisible: Boolean,
    val minimumAmount: BigDecimal?,
    val maximumAmount: BigDecimal?,
    val isEnabled: Boolean,
    val isAllowed: Boolean,
    val isRequired: Boolean,
    val isDeferred: Boolean,
    val scheduledPaymentFeatures: ScheduledPaymentFeatures,
    val ralreNia: RalreNia?,
    val manageLoan: ManageLoan?,
) : Serializable {
    data class RalreNia(
        val isEligible: Boolean,
        val maximumFlexiRatesAllowed: Short?,
    ) : Serializable

    data class ManageLoan(
        val label: String,
        val filterType: String,
        val nextScreenTitle: String?,
    ) : Serializable
}
