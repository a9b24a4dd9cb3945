/*
 * Title, message and actions carried by a PayeeAccount as its notice; Serializable because
 * PayeeAccount is.
 */
package app.account.biller

import java.io.Serializable

data class RealTimeUnavailableNotice(
    val title: String,
    val message: String,
    val actions: List<PayeeMetaAction>
) : Serializable {

    override fun toString(): String =
        "DomainRealTimeExternalPaymentsUnavailable(title=$title, message=$message, actions=$actions)"
}
