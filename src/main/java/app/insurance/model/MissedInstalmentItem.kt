/*
 * Holds the string resource ids, optional url and amount, and contact outcome for one missed
 * instalment.
 */
package app.insurance.model

import androidx.annotation.StringRes
import policy.ContactMethod
import java.math.BigDecimal

data class MissedInstalmentItem(
    @StringRes val title: Int,
    @StringRes val description: Int,
    @StringRes val buttonText: Int,
    val url: String?,
    val outcome: ContactMethod,
    val amount: BigDecimal?
)
