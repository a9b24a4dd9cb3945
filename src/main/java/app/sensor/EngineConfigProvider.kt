package app.sensor

import cs.a_2
import dq.d_2
import dq.g

class EngineConfigProvider(
    engineConfigProvider: d_2<InitConfiguration>
): d_2<InternalNotificationConfiguration> {
    val engineConfigProvider: a_2<InitConfiguration> = engineConfigProvider

    /**
     * Reads notificationConfiguration from the init configuration fetched on each call.
     */
    override fun get(): InternalNotificationConfiguration {
        return g.d(
            engineConfigProvider.get()
                .notificationConfiguration)
    }
}
