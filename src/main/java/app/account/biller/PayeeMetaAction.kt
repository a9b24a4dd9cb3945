/*
 * Serializable because RealTimeUnavailableNotice, itself Serializable, holds a list of these; link
 * may be null.
 */
package app.account.biller

import java.io.Serializable

data class PayeeMetaAction(
    val name: String,
    val sentiment: String,
    val link: String?
) : Serializable {

    override fun toString(): String =
        "PayeeBsbInfoMetaActions(name=$name, sentiment=$sentiment, link=$link)"
}
