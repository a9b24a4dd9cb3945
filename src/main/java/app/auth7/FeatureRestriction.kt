/*
 * Lists the AuthStepType restrictions for a domain; feature and the restriction list may both be
 * null.
 */
package app.auth7

import app.verification2.AuthStepType

data class FeatureRestriction(
    val domain: String,
    val feature: String?,
    val restrictions: List<AuthStepType>?
)
