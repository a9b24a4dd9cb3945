package app.sensor

import kotlinx.coroutines.withContext

class CollectOnlyPeriodCheck(
    private val owner: DefaultCollectOnlyDataHandler,
    private val period: CollectionState
) {

    suspend fun checkForPreviousCollectOnlyPeriod() {
        // Nothing happens unless a stored collect-only period exists.
        DefaultCollectOnlyDataHandler.getDatabase(owner).collectOnlyPeriodDao().getLatest()?.run {
            when (period) {
                CollectionState.Initial -> {
                    // At Initial, leftover periods are cleared.
                    DefaultCollectOnlyDataHandler.getDatabase(owner).collectOnlyPeriodDao().deleteAll()
                }

                CollectionState.During -> {
                    // During, this suspends until the exit job finishes on the IO dispatcher.
                    withContext(owner.dispatchers.io(), CollectOnlyExitJob(owner, period))
                }

                else -> {}
            }
        }
    }

}
