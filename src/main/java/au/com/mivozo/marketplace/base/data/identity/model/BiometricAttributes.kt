package au.com.mivozo.marketplace.base.data.identity.model

import androidx.annotation.Keep

/**
 * Attributes of the biometric registration response; the app keeps only the resource id of the
 * response data, so no attribute is read.
 */
@Keep
class BiometricAttributes
