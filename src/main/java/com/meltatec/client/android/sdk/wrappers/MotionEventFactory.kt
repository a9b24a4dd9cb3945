package com.meltatec.client.android.sdk.wrappers

import android.view.MotionEvent

/**
 * Factory to create a copy of a MotionEvent
 */

class MotionEventFactory {
    fun create(event: MotionEvent): MotionEvent {
        // The copy comes from the platform pool, so callers must recycle it when done.
        return MotionEvent.obtain(event)
    }

}
