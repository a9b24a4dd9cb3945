/*
 * Reports whether biometrics are supported by delegating directly to the biometric service.
 */
package app.auth8

import app.account.repository.BiometricService

class IsBiometricSupportedUseCase(private val biometricManagerRepository: BiometricService) {

  fun isBiometricSupported(): Boolean = biometricManagerRepository.isBiometricSupported()
}
