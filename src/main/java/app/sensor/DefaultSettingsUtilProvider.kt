/*
 * Factory that pulls a LocationModeChecker from the injected provider and hands it out as an
 * EnabledCheck.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class DefaultSettingsUtilProvider(
    private val defaultSettingsUtilProvider: Provider<LocationModeChecker>
) : Factory<EnabledCheck> {

    override fun get(): EnabledCheck {
        val defaultSettingsUtil = defaultSettingsUtilProvider.get()
        // A null from the provider makes this throw, so callers never receive null.
        return Preconditions.checkNotNullFromProvides(defaultSettingsUtil)
    }
}
