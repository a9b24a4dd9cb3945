/*
 * Suspending pass-through to the biometric service for a crypto object; the encryption cipher flag
 * defaults to false.
 */
package app.auth8

import app.account.repository.BiometricService

class BiometricCryptoObjectProvider(
    private val biometricManagerRepository: BiometricService
) {
    suspend fun getCryptoObject(
        includeEncryptionCipher: Boolean = false
    ) = biometricManagerRepository.getCryptoObject(
        includeEncryptionCipher
    )
}
