/*
 * A Dagger factory that returns BoundServiceImpl as BoundService and fails if the provider gives
 * null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ImplProvider(
	private val implProvider: Provider<BoundServiceImpl>
) : Factory<BoundService> {
	override fun get(): BoundService {
		val impl = implProvider.get()
		return Preconditions.checkNotNullFromProvides(impl)
	}
}
