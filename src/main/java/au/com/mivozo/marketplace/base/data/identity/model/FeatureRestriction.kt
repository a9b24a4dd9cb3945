/*
 * Pairs a domain and a feature that may be null with a list of required control names.
 */
package au.com.mivozo.marketplace.base.data.identity.model

internal data class FeatureRestriction(
    val domain: String,
    val feature: String?,
    val requiredControls: List<String>
)
