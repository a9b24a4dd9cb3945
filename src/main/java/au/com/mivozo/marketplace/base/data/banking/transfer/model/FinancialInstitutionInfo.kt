/*
 * Holds an institution name, which is null when omitted.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.model

data class FinancialInstitutionInfo(
    val name: String? = null
)
