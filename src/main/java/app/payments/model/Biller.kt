/*
 * A payee identified by biller code whose label is the reference, which may be null.
 */
package app.payments.model

data class Biller(
    val billerCode: String,
    val name: String,
    val reference: String?,
    val nickname: String?,
    val id: String? = null
) : Describable {

    override val label: String?
        get() = reference

}
