package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public class DeviceContextDataProviderFactory(
  private val defaultDeviceContextProvider: Provider<DefaultDeviceContextDataProvider>
) : Factory<DeviceContextDataProvider> {
  /**
   * Returns the injected instance; checkNotNullFromProvides throws if the provider yields null.
   */
  override fun `get`(): DeviceContextDataProvider =
    Preconditions.checkNotNullFromProvides(defaultDeviceContextProvider.get())
}
