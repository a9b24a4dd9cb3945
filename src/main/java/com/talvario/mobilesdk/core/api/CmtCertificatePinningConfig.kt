package com.talvario.mobilesdk.core.api

/**
 * Certificate pinning for the SDK's server connections: whether it is on, and the public key
 * hashes that are pinned.
 */
public class CmtCertificatePinningConfig(
    productionPinningEnabled: Boolean,
    public val publicKeyHashes: List<String> = emptyList(),
) {
    public val enabled: Boolean = productionPinningEnabled
}
