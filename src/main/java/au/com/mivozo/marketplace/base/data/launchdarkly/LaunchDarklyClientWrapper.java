package au.com.mivozo.marketplace.base.data.launchdarkly;

import app.feature.toggle.RemoteConfigSettings;

import io.reactivex.rxjava3.core.y_2;

public interface LaunchDarklyClientWrapper {
    /**
     * Looks up the remote configuration settings for the given device id.
     */
    y_2<RemoteConfigSettings> getConfigurationSettings(String deviceId);
}
