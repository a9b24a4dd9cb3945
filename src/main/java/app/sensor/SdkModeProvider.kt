package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class SdkModeProvider(
    private val sdkModeManagerProvider: Provider<SdkModeManagerImpl>
) : Factory<SessionIdSource?> {
    override fun get(): SessionIdSource {
        val provider = sdkModeManagerProvider.get()
        // Exposes SdkModeManagerImpl as SessionIdSource. Dagger's check throws on null.
        return Preconditions.checkNotNullFromProvides<SessionIdSource>(provider)
    }
}
