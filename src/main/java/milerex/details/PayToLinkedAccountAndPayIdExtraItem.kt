/*
 * Serializable holder of PayTo payee and link identifiers whose strings default to empty, so it
 * can be built with no arguments.
 */
package milerex.details

import java.io.Serializable

data class PayToLinkedAccountAndPayIdExtraItem(
    val payToId: String = "",
    val payeeName: String = "",
    val paymentMethodLinkId: String = "",
    val defaultLinkedAccountOrPayId: String = "",
    val paymentMethodType: String? = null,
) : Serializable
