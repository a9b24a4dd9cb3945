package schedulers

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

/**
 * The app's schedulers by purpose.
 */
object AppSchedulers {
    /** Timers of progress messages: they end on the main thread, where the screen shows them. */
    @JvmStatic
    fun progressScheduler(): Scheduler = AndroidSchedulers.mainThread()
}
