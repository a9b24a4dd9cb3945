package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class TelemetryDisplayProvider(
    private val displayWrapperProvider: Provider<AndroidDisplayWrapper>
) : Factory<ReadingsFlowProvider?> {
    override fun get(): ReadingsFlowProvider {
        val provider = displayWrapperProvider.get()
        // Exposes the AndroidDisplayWrapper as ReadingsFlowProvider. Dagger's check throws if it is
        // null.
        return Preconditions.checkNotNullFromProvides<ReadingsFlowProvider>(provider)
    }
}
