/*
 * Holds one account's summary as an immutable, Serializable value. Only the number and
 * hasTransactions are required. Java serialization of a Summary also serializes every non-null
 * nested value, so each of those types must be Serializable too.
 */
package app.model2

import account.model.AccountNumber
import account.model.CarbonFootprintInformation
import product.ProductType
import java.io.Serializable
import java.math.BigDecimal

//
// Account details : Summary and Meta Data
//
data class Summary(
    val number: AccountNumber,
    val bsb: String?,
    val productType: String?,
    val nickname: String?,
    val productIconCategory: ProductType?,
    val balances: Balances?,
    val creditLimit: BigDecimal?,
    val paymentOverdue: BigDecimal?,
    val overLimit: BigDecimal?,
    val flexiRates: RalreNia?,
    val carbonFootprintInformation: CarbonFootprintInformation?,
    val hasTransactions: Boolean
) : Serializable {
    /**
     * Both fields are non-null, so flexiRates is either absent or complete. totalCount is a Short,
     * so it cannot exceed 32767.
     */
    data class RalreNia(
        val totalCount: Short,
        val totalAmount: BigDecimal
    ) : Serializable
}
