/*
 * Pairs a list of PayeeAccount with a ScamWarning that may be null.
 */
package app.account.biller

import au.com.mivozo.marketplace.bankingcommon.data.account.model.ScamWarning

data class PayeeListWithDisclaimer(
    val payeesList: List<PayeeAccount>,
    val disclaimer: ScamWarning?
) {

    /**
     * Printed as PayeesWithMeta.
     */
    override fun toString(): String =
        "PayeesWithMeta(payeesList=$payeesList, disclaimer=$disclaimer)"
}
