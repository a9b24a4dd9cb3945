/*
 * Pairs a feature name with its toggle state and optional value.
 */
package app.feature.toggle

data class FeatureToggle(
    val name: String,
    val toggle: Toggle
)
