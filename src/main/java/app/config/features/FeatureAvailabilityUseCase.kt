/*
 * Reports which requested feature areas are disabled, first refreshing remote feature toggles when
 * both the app config flag and the caller's flag are true.
 */
package app.config.features

import app.config.api.FeatureArea
import au.com.mivozo.marketplace.common.application.AppConfig
import feature.toggle.RemoteFeatureToggleSync
import io.reactivex.rxjava3.core.Single

class FeatureAvailabilityUseCase(
    private val updateConfigWithLaunchDarklyFeaturesTogglesUseCase: RemoteFeatureToggleSync,
    private val getAppDisabledFeaturesUseCase: GetDisabledFeaturesUseCase,
    private val config: AppConfig
) {

    fun getFeatures(appFeature: FeatureArea, isFeatureToggle: Boolean): Single<List<FeatureArea>> {
        val syncIfConfigAvailable = config.launchDarklyEnabledFlag && isFeatureToggle
        return if (syncIfConfigAvailable) {
            // andThen starts the lookup only after the sync completes, so a failed sync fails the
            // whole Single and no lookup runs.
            updateConfigWithLaunchDarklyFeaturesTogglesUseCase.syncRemoteFeatureToggles()
                .andThen(getAppDisabledFeaturesUseCase.getDisabledFeatures(appFeature))
        } else {
            getAppDisabledFeaturesUseCase.getDisabledFeatures(appFeature)
        }
    }
}
