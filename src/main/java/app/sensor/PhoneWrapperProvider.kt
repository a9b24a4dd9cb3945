/*
 * Dagger factory exposing the TelephonyCollectorProvider's object as IntegerFlowSource. The
 * explicit cast throws if the object has another type.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions

class PhoneWrapperProvider(
    private val phoneWrapperProvider: TelephonyCollectorProvider
) : Factory<IntegerFlowSource?> {

    override fun get() = Preconditions.checkNotNullFromProvides<IntegerFlowSource>(phoneWrapperProvider.get() as IntegerFlowSource)
}
