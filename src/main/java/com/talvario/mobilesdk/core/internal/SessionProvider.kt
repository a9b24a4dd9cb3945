/*
 * Dagger factory that exposes a TickCounter as a ServerTimeSource: get takes an instance from the
 * injected provider, and provideSession returns it unchanged or throws if it is null.
 */
package com.talvario.mobilesdk.core.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class SessionProvider(
  private val implProvider: Provider<TickCounter>
) : Factory<ServerTimeSource> {
  override fun get(): ServerTimeSource = provideSession(implProvider.get())

  companion object {
    @JvmStatic
    fun create(implProvider: Provider<TickCounter>): SessionProvider = SessionProvider(implProvider)

    @JvmStatic
    fun provideSession(impl: TickCounter): ServerTimeSource = Preconditions.checkNotNullFromProvides(impl)
  }
}
