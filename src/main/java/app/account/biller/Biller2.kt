package app.account.biller

import app.payments.model.Describable

/**
 * Only code and name are required, while reference, nickname and id may be null.
 */
data class Biller2(
    val code: String,
    val reference: String? = null,
    val name: String,
    val nickname: String? = null,
    val id: String? = null,
) : Describable {

    /**
     * The label is the reference (the customer reference number), not the biller code or name.
     */
    override val label: String?
        get() = reference
}
