/*
 * Dagger factory that exposes a TickCounter as a TickProvider: get takes an instance from the
 * injected provider, and provideManager returns it unchanged or throws if it is null.
 */
package com.talvario.mobilesdk.core.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ManagerProvider(
  private val implProvider: Provider<TickCounter>
) : Factory<TickProvider> {
  override fun get(): TickProvider = provideManager(implProvider.get())

  companion object {
    @JvmStatic
    fun create(implProvider: Provider<TickCounter>): ManagerProvider =
        ManagerProvider(implProvider)

    @JvmStatic
    fun provideManager(impl: TickCounter): TickProvider = Preconditions.checkNotNullFromProvides(impl)
  }
}
