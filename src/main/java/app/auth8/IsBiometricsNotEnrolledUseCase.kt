/*
 * Reports, straight from the biometric service, whether biometrics are not enrolled.
 */
package app.auth8

import app.account.repository.BiometricService

class IsBiometricsNotEnrolledUseCase(private val biometricsRepository: BiometricService) {

  fun isBiometricsNotEnrolled(): Boolean = biometricsRepository.isBiometricsNotEnrolled()
}
