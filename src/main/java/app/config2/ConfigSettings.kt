/*
 * Holds the latest terms version and a list of named, switchable features.
 */
package app.config2

data class ConfigSettings(
    val latestTermsAndConditionsVersion: String,
    val features: List<Feature>
) {
    data class Feature(
        val id: String,
        val name: String,
        val enabled: Boolean,
    )
}
