/*
 * Network model for one account's interest line; every field is nullable and is copied unchanged
 * by mapAccounts.
 */
package au.com.mivozo.marketplace.banking.belleren.data.model

import androidx.compose.runtime.internal.StabilityInferred
import java.math.BigDecimal

@StabilityInferred(parameters = 0)
data class Account(
    val nickname: String?,
    val type: String?,
    val bsb: String?,
    val number: String?,
    val interest: BigDecimal?
)
