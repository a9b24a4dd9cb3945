package v1

import app.payid.PayIdType

/**
 * Contains data models for the Pay To Mandates
 *
 * @property activePayTo Contains the active mandates
 * @property inactivePayTo Contains the inactive mandates
 */
data class PayTo(
    val activePayTo: List<PayToData>,
    val inactivePayTo: List<PayToData>
) {
    /**
     * Represents PayTo mandate details.
     *
     * @property id identifier
     * @property iconUrl url
     * @property name for the mandate
     * @property category value of the mandate
     * @property status of the mandate
     * @property overview of the mandate
     * @property isAmendment whether the mandate is an amendment
     * @property paymentMethodLinkId identifier
     * @property disclaimer text of the mandate
     * @property details response details list type [PayToDetail]
     * @property moreDetails response more details list [MoreDetail]
     * @property paymentMethod data for payment method [PaymentMethod]
     * @property actions response actions list type [Action]
     */
    data class PayToData(
        val id: String,

        val iconUrl: String?,
        val name: String,
        val category: String,
        val status: String,

        val overview: String?,
        val isAmendment: Boolean,
        val paymentMethodLinkId: String?,
        val disclaimer: String?,

        val details: List<PayToDetail>,

        val moreDetails: List<MoreDetail>,
        val paymentMethod: PaymentMethod?,

        val actions: List<Action>
    )

    /**
     * Represents Action details.
     * @property title title
     * @property type type of action
     * @property style represents style
     * @property linkId represents identifier
     */
    data class Action(
        val title: String,
        val type: String,
        val style: String,
        val linkId: String,
    )

    /**
     * Represents PayToDetail details.
     * @property title title to show
     * @property style represents style
     * @property iconUrl url
     * @property currentValue represents value
     * @property newValue represents value
     */
    data class PayToDetail(
        val title: String,
        val style: String,
        val iconUrl: String?,
        val currentValue: String?,
        val newValue: String?
    )

    /**
     * Groups PayToDetail rows under one title; the list may be empty.
     */
    data class MoreDetail(
        val title: String,
        val payToDetails: List<PayToDetail>
    )

    /**
     * Both payIdDetails and accountNumber are nullable and nothing here ties either to
     * paymentMethodType, which is a plain String, so readers must null-check both.
     */
    data class PaymentMethod(
        val paymentMethodType: String,
        val payIdDetails: PayIdDetails?,
        val accountNumber: String?
    )

    /**
     * Same three fields as PayToDetailsWithLinkedAccount.LinkedPayIdDetails but a separate type,
     * so moving a value between them means copying each field, and the two never compare equal.
     */
    data class PayIdDetails(
        val type: PayIdType,
        val display: String,
        val value: String
    )
}
