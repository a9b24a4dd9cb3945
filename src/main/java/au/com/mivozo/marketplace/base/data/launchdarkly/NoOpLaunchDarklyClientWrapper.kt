/*
 * Supplies empty RemoteConfigSettings for any instanceName, without creating or contacting a
 * LaunchDarkly client.
 */
package au.com.mivozo.marketplace.base.data.launchdarkly

import app.feature.toggle.RemoteConfigSettings
import io.reactivex.rxjava3.core.Single

internal class NoOpLaunchDarklyClientWrapper : LaunchDarklyClientWrapper {
    override fun getConfigurationSettings(instanceName: String?): Single<RemoteConfigSettings> {
        return Single.just(RemoteConfigSettings(listOf()))
    }
}
