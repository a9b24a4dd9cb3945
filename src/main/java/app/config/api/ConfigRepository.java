/*
 * Contract for app configuration: Single-returning loads of settings and of remote feature toggles
 * by app id, outage warnings with a set of dismissed ids, cache invalidation, and home shortcut
 * setup.
 */
package app.config.api;

import app.config2.ConfigSettings;
import app.config2.OutageWarning;
import app.feature.toggle.RemoteConfigSettings;

import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Set;

public interface ConfigRepository {
    Single<ConfigSettings> getConfiguration();

    Single<RemoteConfigSettings> getRemoteFeatureToggleConfiguration(String rccAppId);

    void clearAndroidHomeShortcuts();

    void dismissOutageWarning(String id);

    Set<String> getDismissedOutageWarningIds();

    List<OutageWarning> getOutageWarningList();

    void invalidateConfigurationCache();

    void setAndroidHomeShortcuts();
}
