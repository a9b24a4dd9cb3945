/*
 * Reads one LaunchDarkly boolean per FeatureFlag and returns them as RemoteConfigSettings in a
 * Single. getConfigurationSettings first initialises the SDK with the configured keys and a
 * device-based context. It then selects a client instance and evaluates every flag. Because
 * ldClient is only assigned inside that call, getFeatureToggles must not run before it.
 */
package au.com.mivozo.marketplace.base.data.launchdarkly

import android.app.Application
import android.content.Context
import device.DeviceRepository
import app.feature.toggle.FeatureToggle
import app.feature.toggle.RemoteConfigSettings
import app.feature.toggle.Toggle
import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.FeatureFlag
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import io.reactivex.rxjava3.core.Single

internal class DefaultLaunchDarklyClientWrapper(
    private val context: Context,
    private val configuration: AppConfig,
    private val deviceRepository: DeviceRepository
) : LaunchDarklyClientWrapper {
    /**
     * Assigned only inside getConfigurationSettings; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ldClient: LDClient

    // Any failure while setting up the client yields an empty configuration.
    override fun getConfigurationSettings(instanceName: String?): Single<RemoteConfigSettings> =
        runCatching {
            initialise()
            // A non-null instanceName selects the client registered for that mobile key, while
            // null selects the default client.
            ldClient = instanceName?.let { LDClient.getForMobileKey(instanceName) } ?: LDClient.get()
            Single.just(RemoteConfigSettings(getFeatureToggles()))
        }.getOrElse { Single.just(RemoteConfigSettings(listOf())) }

    /**
     * Flags the SDK cannot resolve evaluate to false, and the string part of every Toggle is
     * always empty.
     */
    private fun getFeatureToggles() = FeatureFlag.values().map { FeatureToggle(it.value, Toggle(ldClient.boolVariation(it.value, DEFAULT_BOOLEAN_FLAG_VALUE), DEFAULT_STRING_FLAG_VALUE)) }

    private fun initialise(): LDClient {
        val x = LDConfig.Builder()
            .mobileKey("YOUR_LAUNCHDARKLY_MOBILE_KEY")
            .secondaryMobileKeys(configuration.launchDarklyMobileKey)
            .evaluationReasons(true)
            .build()
        // The context key is "Android-" followed by the device id, so each device is evaluated as
        // its own context.
        val y = LDContext.builder("$OPERATING_SYSTEM-$deviceId")
            .set(VERSION_KEY, "4.1.0")
            .build()

        // Blocks for up to LAUNCH_DARKLY_START_WAIT_SECONDS while flags load. A context that is
        // not an Application throws here, and runCatching turns that into empty settings.
        return LDClient.init(context as Application, x, y, LAUNCH_DARKLY_START_WAIT_SECONDS)
    }

    private val deviceId: String
        get() = deviceRepository.getDeviceId()

    private companion object {
        private const val LAUNCH_DARKLY_START_WAIT_SECONDS = 3
        private const val OPERATING_SYSTEM = "Android"
        private const val VERSION_KEY = "version"
        private const val DEFAULT_BOOLEAN_FLAG_VALUE = false
        private const val DEFAULT_STRING_FLAG_VALUE = ""
    }
}
