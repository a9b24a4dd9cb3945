package v1

import app.banking.BeldeBexProducts
import app.payid.PayIdType

/**
 * Represents Pay To details and linked account.
 * @property payToData contains the mandate data [PayTo.PayToData]
 * @property linkedAccount represents the linked product [BeldeBexProducts.Product]
 * @property payIdDetails represents the payId data [LinkedPayIdDetails]
 */
data class PayToDetailsWithLinkedAccount(
    val payToData: PayTo.PayToData,
    val linkedAccount: BeldeBexProducts.Product?,
    val payIdDetails: LinkedPayIdDetails?,
) {
    /**
     * @property type denotes a type of payId
     * @property display denotes the displayed value of the payId
     * @property value denotes the value of the payId
     */
    data class LinkedPayIdDetails(
        val type: PayIdType,
        val display: String,
        val value: String,
    )
}
