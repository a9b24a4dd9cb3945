/*
 * Holds display strings for a payee with the underlying Describable; payee is Serializable through
 * Describable, so the whole item serializes.
 */
package app.payments.model

import java.io.Serializable

data class PayeeDisplayItem(
    val name: String?,
    val secondaryName: String?,
    val identifier: String?,
    val payee: Describable,
    val concatenatedContentDescription: String,
    val payeeId: String?
) : Serializable
