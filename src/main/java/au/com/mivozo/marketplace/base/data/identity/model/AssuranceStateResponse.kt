/*
 * Response model holding one assuranceLevel string, kept from code shrinking by @Keep.
 */
package au.com.mivozo.marketplace.base.data.identity.model

import androidx.annotation.Keep

@Keep
class AssuranceStateResponse(val assuranceLevel: String)
