/*
 * Request body for a one-time password, naming its action.
 */
package au.com.mivozo.marketplace.base.data.banking.payid.model

data class PayIdOneTimePasswordRequest(
    val action: String
)
