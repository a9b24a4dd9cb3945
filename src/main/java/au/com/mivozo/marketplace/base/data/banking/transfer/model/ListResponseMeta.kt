package au.com.mivozo.marketplace.base.data.banking.transfer.model

import au.com.mivozo.marketplace.bankingcommon.data.account.model.ScamWarning

/**
 * Meta of the payee and biller lists; it carries the scam warning shown above the list, if any.
 */
data class ListResponseMeta(
    val scamWarning: ScamWarning? = null,
) {
    fun toDomain(): ScamWarning? = scamWarning
}
