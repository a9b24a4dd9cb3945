/*
 * Maps a MotionEvent's masked action, with the pointer index bits stripped, onto a fixed set of
 * touch phases. Any other action, such as a hover or scroll event, becomes UNSUPPORTED.
 */
package com.meltatec.client.android.sdk.collection.collectors.touch

import android.view.MotionEvent

enum class TouchActions {
    TOUCH_START, TOUCH_MOVE, TOUCH_END, TOUCH_CANCEL, POINTER_DOWN, POINTER_UP, UNSUPPORTED;

    companion object {
        fun getAction(event: MotionEvent): TouchActions {
            return when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> TOUCH_START
                MotionEvent.ACTION_UP -> TOUCH_END
                MotionEvent.ACTION_MOVE -> TOUCH_MOVE
                MotionEvent.ACTION_CANCEL -> TOUCH_CANCEL
                MotionEvent.ACTION_POINTER_DOWN -> POINTER_DOWN
                MotionEvent.ACTION_POINTER_UP -> POINTER_UP
                else -> UNSUPPORTED
            }
        }
    }
}
