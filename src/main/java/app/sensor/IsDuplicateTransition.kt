/*
 * Decides when two activity transitions count as repeats: they share a type and an activity and
 * lie close in time.
 */
package app.sensor

import com.dratetec.mobilesdk.sensorengine.internal.collectors.model.tuple.UserActivityTransitionTuple
import java.util.concurrent.TimeUnit

val IsDuplicateTransition: (UserActivityTransitionTuple, UserActivityTransitionTuple) -> Boolean =
    { left, right ->
        left.transitionType == right.transitionType
                && left.activityType == right.activityType
                && (TimeUnit.MILLISECONDS.toSeconds(
            right.elapsedRealTime - left.elapsedRealTime
        ) < 10 * 60)
    }
