/*
 * Describes a registered PayID with its linked account, registration status and PayTo flag.
 * Because it is Serializable, every property type must also be Serializable.
 */
package app.payid.model

import app.payid.PayIdRegistrationStatus
import app.payid.PayIdType
import java.io.Serializable

data class RegisteredPayId(
    val id: String,
    val display: String,
    val value: String,
    val type: PayIdType,
    val account: PayIdAccount,
    val name: String,
    val status: PayIdRegistrationStatus,
    val statusDisplay: String?,
    val hasLinkedPayTo: Boolean
) : Serializable
