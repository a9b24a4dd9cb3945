package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class SdkModeProvider(
    private val sdkModeManagerProvider: Provider<SessionIdProvider>
) : Factory<Labelled?> {
    override fun get(): Labelled {
        val provider = sdkModeManagerProvider.get()
        // Exposes the SDK mode manager (SessionIdProvider) as Labelled. Dagger's check throws on null.
        return Preconditions.checkNotNullFromProvides<Labelled>(provider)
    }
}
