package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.CmtCertificatePinningConfig
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration

/**
 * Describes the given configuration, masking sensitive detail, such as API key value.
 * Returns a string in the form `CmtCoreConfigurationClassName(prop1=value1, prop2=value2, ...)`.
 */
internal fun CmtCoreConfiguration.describeConfiguration(): String = """
        ${this::class.java.simpleName}(applicationId=${applicationId},
        applicationVersion=${applicationVersion},
        apiKey=[REDACTED],
        serverUrl=${serverUrl},
        certificatePinningConfig=${describePinningConfig(certificatePinningConfig)})""".replaceIndent(" ").replace("\n", "")

/**
 * Nothing is validated here because checkPinningConfig has an empty body.
 */
internal fun validateConfiguration(configuration: CmtCoreConfiguration) {
    checkPinningConfig(configuration.certificatePinningConfig)
}

/**
 * Only the number of key hashes is shown, such as "[2 items]", so the hash values never appear in
 * the description.
 */
private fun describePinningConfig(config: CmtCertificatePinningConfig): String =
    "${config::class.java.simpleName}" +
            "(enabled=${config.enabled}, " +
            "publicKeyHashes=" +
            "[${config.publicKeyHashes.size} items])"

private fun checkPinningConfig(config: CmtCertificatePinningConfig) {
    // No checks are performed on the pinning configuration.
}
