package app.account.biller

import account.model.AccountNumber
import java.io.Serializable

/**
 * Not a data class, so equality is by identity, and selected and enabled can change after
 * construction.
 */
open class PayeeAccount constructor(
    val bsb: String = "",
    val number: AccountNumber = AccountNumber("", ""),
    val name: String,
    var selected: Boolean = false,
    var enabled: Boolean = false,
    val notice: RealTimeUnavailableNotice? = null,
    val description: String? = null,
    val type: String? = null
) : Serializable
