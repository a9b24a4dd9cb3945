/*
 * Data holders for a BSB lookup: an optional name and nullable feature flags, plus a separate Meta
 * type whose optional notice defaults to null.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.model

data class BsbInfo(
    val name: String? = null,
    val features: Features? = null
) {
    data class Features(
        val acceptsRealTimeExternalPayment: Boolean?,
        val requiresPaymentDescription: Boolean?
    )

    data class Meta(
        val realTimeExternalPaymentsUnavailable: RealTimeExternalPaymentsUnavailable? = null,
    ) {
        data class RealTimeExternalPaymentsUnavailable(
            val title: String,
            val message: String,
            val actions: List<BsbInfoMetaActions>
        )
    }
}
