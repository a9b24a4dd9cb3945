/*
 * Factory that returns the StateTransitionBus from the shared holder's provider as a StateStore,
 * checked not null on each get.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class StateChangerProvider(

) : Factory<StateStore> {

    private val stateChangerProvider : Provider<StateTransitionBus> = StateTransitionBusFactory.Holder.INSTANCE

    override fun get(): StateStore {
        val stateChangerImpl = stateChangerProvider.get()
        return Preconditions.checkNotNullFromProvides(stateChangerImpl)
    }
}
