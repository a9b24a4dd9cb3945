/*
 * A payee whose BSB, account number and name default to null; both payment flags default to false
 * but still accept null.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.model

import au.com.mivozo.marketplace.bankingcommon.data.account.model.AccountNumber

data class Payee(
    val bsb: String? = null,
    val number: AccountNumber? = null,
    val name: String? = null,
    val acceptsRealTimeExternalPayment: Boolean? = false,
    val requiresPaymentDescription: Boolean? = false,
    val paymentType: String?,
    val realTimeExternalPaymentsUnavailable: DataRealTimeExternalPaymentsUnavailable? = null,
) {
    data class DataRealTimeExternalPaymentsUnavailable(
        val title: String,
        val message: String,
        val actions: List<BsbInfoMetaActions>
    )
}
