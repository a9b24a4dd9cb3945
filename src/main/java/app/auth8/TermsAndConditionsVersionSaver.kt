/*
 * Tells the consent service to save the latest terms and conditions version; the caller passes no
 * version.
 */
package app.auth8

import app.account.repository.MarketingPreferencesService

class TermsAndConditionsVersionSaver(
    private val consentRepository: MarketingPreferencesService
) {
    fun saveTermsAndConditionsLatestVersion() {
        consentRepository.saveTermsAndConditionsLatestVersion()
    }
}
