package com.talvario.mobilesdk.core.internal

/**
 * Derives this install's device id (SessionFactory builds it; AppInfoManagerImpl stores what it
 * returns): the hex SHA-256 of the Android id joined with the app's package name, so two apps on
 * one device get different ids. Without an Android id, the package name alone is hashed.
 */
class DeviceIdGenerator(
    private val digestProvider: DigestProvider,
    private val settings: WelcomeComponent,
    private val packageName: String,
) : DeviceIdSource {

    override suspend fun fetchDeviceId(): String {
        val input = (settings.androidId() ?: "") + packageName
        val digest = digestProvider.messageDigest()
        digest.reset()
        return digest.digest(input.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }
}
