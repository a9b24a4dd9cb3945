package app.account.biller

import account.model.AccountNumber
import java.io.Serializable

/**
 * Not a data class, so equality is by identity, and selected and enabled can change after
 * construction. id is the saved payee's id, used to delete it; it is null for a payee not saved.
 */
open class PayeeAccount constructor(
    val bsb: String = "",
    val number: AccountNumber = AccountNumber("", ""),
    val name: String,
    var selected: Boolean = false,
    var enabled: Boolean = false,
    val notice: RealTimeUnavailableNotice? = null,
    val description: String? = null,
    val type: String? = null,
    val id: String? = null
) : Serializable
