package app.di3;

import android.content.Context;

import au.com.mivozo.marketplace.base.data.launchdarkly.LaunchDarklyClientWrapper;
import au.com.mivozo.marketplace.common.application.AppConfig;

import dq.d_2;
import dq.g;

import device.DeviceRepository;

public final class LaunchDarklyClientWrapperFactory implements d_2<LaunchDarklyClientWrapper> {
    /**
     * The Context, AppConfig and DeviceRepository are forwarded unchanged to
     * LaunchDarklyModule.provideLaunchDarklyClientWrapper. The result goes through g.d.
     */
    public static LaunchDarklyClientWrapper provideLaunchDarklyClientWrapper(LaunchDarklyModule module, Context context, AppConfig appConfig, DeviceRepository deviceRepository) {
        return g.d(module.provideLaunchDarklyClientWrapper(context, appConfig, deviceRepository));
    }
}
