/*
 * Request body holding a single appInstId string, kept by @Keep.
 */
package au.com.mivozo.marketplace.base.data.identity.model

import androidx.annotation.Keep

@Keep
data class BiometricRegistrationRequest(
    val appInstId: String
)
