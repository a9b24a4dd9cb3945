/*
 * Request body holding a single bankAccessToken string, kept by @Keep.
 */
package au.com.mivozo.marketplace.base.data.identity.model

import androidx.annotation.Keep

@Keep
data class BankingLinkingRequest(
    val bankAccessToken: String
)
