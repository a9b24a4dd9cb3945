/*
 * Copies the events of an activity transition result into a list once, at construction, and
 * returns that same list on every call.
 */
package app.sensor

import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.ActivityTransitionResult

class TransitionEventList(src: ActivityTransitionResult) :
    ActivityRecognitionResult2 {
    private val events = ArrayList(src.transitionEvents)

    override fun getEvents(): ArrayList<ActivityTransitionEvent> = events
}
