/*
 * Dagger factory exposing the injected DeviceContextProvider2 as a DeviceContextProvider3,
 * throwing at provision if it is null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public class DeviceContextDataProviderFactory(
  private val defaultDeviceContextProvider: Provider<DeviceContextProvider2>
) : Factory<DeviceContextProvider3> {
  override fun `get`(): DeviceContextProvider3 =
    Preconditions.checkNotNullFromProvides(defaultDeviceContextProvider.get())
}
