/*
 * Chooses the LaunchDarklyClientWrapper from AppConfig: a DefaultLaunchDarklyClientWrapper when
 * the flag is on, otherwise a NoOpLaunchDarklyClientWrapper that needs no Context or device data.
 */
package app.di3

import android.content.Context
import device.DeviceRepository
import au.com.mivozo.marketplace.base.data.launchdarkly.DefaultLaunchDarklyClientWrapper
import au.com.mivozo.marketplace.base.data.launchdarkly.LaunchDarklyClientWrapper
import au.com.mivozo.marketplace.base.data.launchdarkly.NoOpLaunchDarklyClientWrapper
import au.com.mivozo.marketplace.common.application.AppConfig

class LaunchDarklyModule {

    fun provideLaunchDarklyClientWrapper(context: Context, configuration: AppConfig,
            deviceRepository: DeviceRepository
    ): LaunchDarklyClientWrapper {

        return when {
            // The flag is read once per call, so changing it later does not swap a wrapper already
            // returned.
            configuration.launchDarklyEnabledFlag -> DefaultLaunchDarklyClientWrapper(context, configuration, deviceRepository)
            else -> NoOpLaunchDarklyClientWrapper()
        }
    }
}
