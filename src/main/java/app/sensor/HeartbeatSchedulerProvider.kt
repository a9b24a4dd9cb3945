/*
 * Injection factory that holds the WorkManagerProvider2 as a Provider of DailyHeartbeatScheduler2
 * and returns each instance under the DailyHeartbeatScheduler type, rejecting null.
 */
package app.sensor

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class HeartbeatSchedulerProvider constructor(
    dailyHeartbeatScheduler: WorkManagerProvider2
) : Factory<DailyHeartbeatScheduler> {
    private val dailyHeartbeatScheduler: Provider<DailyHeartbeatScheduler2> = dailyHeartbeatScheduler

    override fun get(): DailyHeartbeatScheduler =
        Preconditions.checkNotNullFromProvides<DailyHeartbeatScheduler>(dailyHeartbeatScheduler.get())
}
