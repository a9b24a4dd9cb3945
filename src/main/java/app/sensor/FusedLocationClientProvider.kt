/*
 * Dagger factory supplying the injected PlayServicesCheckProvider as the SessionSource, throwing
 * if it is null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

public class FusedLocationClientProvider (
  private val defaultFusedLocationClientProvider: Provider<PlayServicesCheckProvider>
) : Factory<SessionSource> {
  override fun `get`(): SessionSource =
    Preconditions.checkNotNullFromProvides(defaultFusedLocationClientProvider.get())
}
