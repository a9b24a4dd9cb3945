/*
 * Describes a payee bank account by BSB, number and name, with mutable enabled and required flags
 * that both start false. When real-time external payments are unavailable, a nested record carries
 * a title, a message and a list of actions.
 */
package app.payments.model

import app.account.summary.AccountNumber2

/**
 * Open, so subclasses may extend it; bsb is non-null here, so the label is never null.
 */
open class PayeeAccountDetails(
    val bsb: String,
    val number: AccountNumber2,
    val name: String,
    var enabled: Boolean = false,
    var required: Boolean = false,
    val realTimeExternalPaymentsUnavailable: RealTimeExternalPaymentsUnavailable? = null,
    val reference: String? = null
) : Describable {

    override val label: String?
        get() = bsb

    data class RealTimeExternalPaymentsUnavailable (var title: String,
                                                    var message: String,
                                                    var actions: List<PayeeMetaActions>)

    /**
     * Holds the same fields as ErrorActionItem, but as mutable properties.
     */
    data class PayeeMetaActions (var name: String,
                                 var sentiment: String,
                                 var link: String?)
}
