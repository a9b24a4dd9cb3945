/*
 * Declares the contract for fetching RemoteConfigSettings for a given device id, delivered as a
 * single RxJava Single value or error.
 */
package au.com.mivozo.marketplace.base.data.launchdarkly;

import app.feature.toggle.RemoteConfigSettings;

import io.reactivex.rxjava3.core.Single;
public interface LaunchDarklyClientWrapper {
    Single<RemoteConfigSettings> getConfigurationSettings(String deviceId);
}
