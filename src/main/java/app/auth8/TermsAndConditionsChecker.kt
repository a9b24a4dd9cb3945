/*
 * Emits whether the latest terms and conditions version is newer than the accepted one. The
 * configuration supplies the latest version, the consent service returns both versions, and a
 * dotted-part comparison decides. Analytics events mark each stage, and trackSingleResult receives
 * a fallback of Single.just(false).
 */
package app.auth8

import app.account.repository.MarketingPreferencesService
import app.analytics.Analytics2
import app.config.api.ConfigRepository
import app.lifecycle.trackSingleResult
import io.reactivex.rxjava3.core.Single

class TermsAndConditionsChecker(
    private val consentRepository: MarketingPreferencesService,
    private val configRepository: ConfigRepository,
    private val dynatraceRepository: Analytics2
) {

    /**
     * Hyphens are removed before splitting on dots, so "1.2-3" gives ["1", "23"].
     */
    private fun splitVersionParts(version: String): List<String> =
        version.replace("-", "").split(".")

    private fun isVersionNewer(latestVersion: String, acceptedVersion: String): Boolean {

        val latestParts = splitVersionParts(latestVersion)
        val acceptedParts = splitVersionParts(acceptedVersion)

        // Walks to the first differing part; if one list is a prefix of the other, the longer one
        // counts as newer, so "2.1.1" beats "2.1" and equal versions give false.
        var firstDifferingPartIndex = 0
        while (
            firstDifferingPartIndex < latestParts.size &&
            firstDifferingPartIndex < acceptedParts.size &&
            latestParts[firstDifferingPartIndex] == acceptedParts[firstDifferingPartIndex]
        ) {
            firstDifferingPartIndex++
        }

        val isNew = if (
            firstDifferingPartIndex < latestParts.size &&
            firstDifferingPartIndex < acceptedParts.size
        ) {
            // Parts compare as integers, so "10" beats "9"; a non-numeric part makes toInt() throw
            // NumberFormatException.
            latestParts[firstDifferingPartIndex].toInt() > acceptedParts[firstDifferingPartIndex].toInt()
        } else {
            latestParts.size > acceptedParts.size
        }

        return isNew
    }

    fun checkTermsAndConditionsVersion(): Single<Boolean> {
        return configRepository.getConfiguration().map {
                dynatraceRepository.logEvent("Terms and Conditions Event Started")
                consentRepository.getTermsAndConditionsLatestVersion(
                    it.latestTermsAndConditionsVersion
                )
            }.map {
                dynatraceRepository.logEvent("Terms and Conditions Transforming Data")
                isVersionNewer(it.latestVersion, it.acceptedVersion)
            }.trackSingleResult(
                dynatraceRepository,
                "Terms and Conditions"
            ) { Single.just(false) }
    }
}
