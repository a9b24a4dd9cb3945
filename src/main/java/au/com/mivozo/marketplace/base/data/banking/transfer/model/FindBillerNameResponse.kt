/*
 * Holds a nullable biller name that every caller must pass explicitly.
 */
package au.com.mivozo.marketplace.base.data.banking.transfer.model

data class FindBillerNameResponse(
    val name: String?
)
