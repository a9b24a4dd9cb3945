package app.config

/**
 *  Holds the configuration flags and the build version
 */
data class ConfigurationState(
    val asyncChat: Boolean = false,
    val showBranchLocator: Boolean = false,
    val buildVersion: String = "",
)
