package consent

/**
 * Holds the [acceptedVersion] of the terms and conditions together with the [latestVersion]
 */
data class TermsAndConditionsVersion
(
    val acceptedVersion: String,
    var latestVersion: String,
)
