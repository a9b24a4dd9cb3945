package app.feature.toggle

/**
 * The remote feature toggles, one per flag name, in the order they were read.
 */
data class RemoteConfigSettings(
    val toggles: List<FeatureToggle>
)
