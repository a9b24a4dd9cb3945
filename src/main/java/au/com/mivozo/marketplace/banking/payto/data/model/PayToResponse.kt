/*
 * Describes a PayTo listing payload decoded with kotlinx.serialization, split into active and
 * inactive agreements that each nest display details, optional grouped extra details, an optional
 * payment method and optional actions. Properties with defaults may be missing from the input, but
 * those without defaults must be present or decoding fails.
 */
package au.com.mivozo.marketplace.banking.payto.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PayToResponse(
    val activePayTos: List<PayTos>,
    val inactivePayTos: List<PayTos>
) {
    @Serializable
    data class PayTos(
        val id: String,
        val iconUrl: String? = null,
        val name: String,
        val category: String,
        val status: String,
        val overview: String? = null,
        val isAmendment: Boolean = false,
        val paymentMethodLinkId: String? = null,
        val disclaimer: String? = null,
        val details: List<PayToDetail>,
        val moreDetails: List<MoreDetail>? = null,
        val paymentMethod: PaymentMethod? = null,
        val actions: List<Action>? = null
    )

    @Serializable
    data class PayToDetail(
        val title: String,
        val style: String,
        val iconUrl: String? = null,
        val currentValue: String? = null,
        val newValue: String? = null,
    )

    @Serializable
    data class MoreDetail(
        val title: String,
        val payToDetails: List<PayToDetail>
    )

    @Serializable
    data class PaymentMethod(
        val paymentMethodType: String,
        val type: String? = null,
        val value: String? = null,
        val display: String? = null,
        val accountNumber: String? = null
    )

    @Serializable
    data class Action(
        val title: String,
        val type: String,
        val style: String,
        val linkId: String
    )
}
