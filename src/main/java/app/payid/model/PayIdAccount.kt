package app.payid.model

import account.model.AccountNumber
import product.ProductType
import java.io.Serializable
import java.math.BigDecimal

/**
 * Java serialization also requires AccountNumber and ProductType to be Serializable.
 */
data class PayIdAccount(
    val number: AccountNumber,
    val bsb: String,
    val type: ProductType?,
    val name: String,
    val accountTitle: String?,
    val availableBalance: BigDecimal?,
    val id: String?
) : Serializable
