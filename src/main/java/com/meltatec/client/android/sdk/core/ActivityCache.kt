/*
 * Keeps the last set Activity weakly, so get() yields null before set() or after the Activity is
 * collected.
 */
package com.meltatec.client.android.sdk.core

import android.app.Activity
import java.lang.ref.WeakReference

internal class ActivityCache {

    private var activityRef: WeakReference<Activity>? = null

    fun set(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    fun get(): Activity? {
        return activityRef?.get()
    }

}
