package app.sensor

import kotlinx.coroutines.withContext

class CollectOnlyPeriodCheck(
    private val owner: DefaultCollectOnlyDataHandler,
    private val period: CollectionState
) {

    suspend fun checkForPreviousCollectOnlyPeriod() {
        // Nothing happens unless a stored collect-only period exists.
        owner.database.auxiliaryDao().getLatest()?.run {
            when (period) {
                CollectionState.ON -> {
                    // At ON, leftover periods are cleared and their data kept.
                    owner.database.auxiliaryDao().deleteAll()
                }

                CollectionState.OFF -> {
                    // At OFF, this suspends until the exit job finishes on the IO dispatcher.
                    withContext(owner.dispatcherProvider.io) { CollectOnlyExitJob(owner, period).run() }
                }

                else -> {}
            }
        }
    }

}
