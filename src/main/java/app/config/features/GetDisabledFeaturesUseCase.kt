/*
 * Filters the requested feature areas down to those the stored configuration marks as disabled,
 * reading the configuration once per call.
 */
package app.config.features

import app.config.api.ConfigRepository
import app.config.api.FeatureArea
import app.config2.ConfigSettings
import io.reactivex.rxjava3.core.Single

class GetDisabledFeaturesUseCase(
    private val configRepository: ConfigRepository
) {

    private fun filterDisabledFeatures(features: List<ConfigSettings.Feature>, vararg requestedFeatures: FeatureArea): List<FeatureArea> {
        return requestedFeatures.filter { isFeatureDisabled(features, it) }
    }

    private fun isFeatureDisabled(features: List<ConfigSettings.Feature>, requestedFeature: FeatureArea): Boolean {
        // A feature counts as disabled only if an entry with its name has enabled set to false;
        // names absent from the configuration are treated as available.
        return features.any { it.name == requestedFeature.featureName && !it.enabled }
    }

    fun getDisabledFeatures(vararg requestedFeatures: FeatureArea): Single<List<FeatureArea>> {
        return configRepository.configuration.map { filterDisabledFeatures(it.features, *requestedFeatures) }
    }
}
