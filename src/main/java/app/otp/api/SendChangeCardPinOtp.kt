/*
 * Asks the one-time password service to send the change-card-PIN code and returns its Single.
 */
package app.otp.api

import io.reactivex.rxjava3.core.Single

class SendChangeCardPinOtp(private val oneTimePasswordRepository: OneTimePasswordService2) {
    fun execute(): Single<String> {
        return oneTimePasswordRepository.sendChangeCardPinOneTimePassword()
    }
}
