/*
 * Fetches the remote feature toggle configuration, optionally for a user token, and writes each
 * recognised toggle into the shared AppConfig. The writes happen inside flatMapCompletable, so
 * they run only once the Completable is subscribed to and the fetch has succeeded. Any error is
 * replaced by the result of mapException, which is given the analytics repository.
 */
package feature.toggle

import app.analytics.Analytics2
import app.config.api.ConfigRepository
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.FeatureFlag
import au.com.mivozo.marketplace.common.data.exception.mapper.mapException
import io.reactivex.rxjava3.core.Completable

class RemoteFeatureToggleSync(
    private val config: AppConfig,
    private val configRepository: ConfigRepository,
    private val dynatraceRepository: Analytics2,
) {
    fun syncRemoteFeatureToggles(userToken: String? = null): Completable {
        return configRepository.getRemoteFeatureToggleConfiguration(userToken)
            .flatMapCompletable { configToggleResponse ->
                configToggleResponse.toggles.forEach { toggleResponse ->
                    when (toggleResponse.name) {
                        FeatureFlag.VERSION_URL_PREFIX.value -> {
                            // This is the only branch that reads the toggle's value rather than
                            // its enabled state. A null value is stored as an empty string.
                            config.versionUrlPrefix = toggleResponse.toggle.value.orEmpty()
                        }
                        FeatureFlag.APPLITOOLS_EYES_HELPER_FLAG.value -> {
                            config.applitoolsEyesHelperFlag = toggleResponse.toggle.enabled
                        }
                        FeatureFlag.PAWWAVE_FLAG.value -> {
                            config.pawWaveFlag = toggleResponse.toggle.enabled
                        }
                        FeatureFlag.UPGRADE_ENCRYPTION_CONVERTER_TO_GCM_FLAG.value -> {
                            config.upgradeEncryptionConverterToGcmFlag = toggleResponse.toggle.enabled
                        }
                        FeatureFlag.RETRIEVE_BANKING_PRODUCTS_VIA_BANK_PRODUCT_MANAGEMENT_EXPERIENCE_API_FLAG.value -> {
                            config.retrieveDallaLinViaSelbeZoManagementExperienceApiFlag = toggleResponse.toggle.enabled
                        }
                        FeatureFlag.BANKING_ONLY_CONTEXT_FLAG.value -> {
                            config.bankingOnlyContextFlag = toggleResponse.toggle.enabled
                        }
                    }
                }
                // All assignments above run synchronously, so the Completable finishes right after
                // they are applied.
                Completable.complete()
            }
            .onErrorResumeNext { error -> Completable.error(mapException(error, dynatraceRepository)) }
    }
}
