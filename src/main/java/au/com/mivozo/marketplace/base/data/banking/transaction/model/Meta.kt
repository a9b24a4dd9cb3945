/*
 * Immutable value holding a result count, start and end days, and a nullable next-page string.
 */
package au.com.mivozo.marketplace.base.data.banking.transaction.model

data class Meta(
    val totalResults: Int,
    val startDay: Int,
    val endDay: Int,
    val nextPage: String?
)
