package app.feature.toggle

/**
 * Remote feature toggle configuration: every toggle the remote config returned.
 */
data class RemoteConfigSettings(
    val toggles: List<FeatureToggle>
)
