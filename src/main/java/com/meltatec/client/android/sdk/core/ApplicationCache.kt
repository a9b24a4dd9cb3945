/*
 * Stores the Application weakly and reads the same reference in two ways: get() throws when it is
 * missing, tryGet() returns null.
 */
package com.meltatec.client.android.sdk.core

import android.app.Application
import com.meltatec.client.android.sdk.core.exceptions.InvalidOperationException
import java.lang.ref.WeakReference

internal class ApplicationCache {

    private var applicationRef: WeakReference<Application>? = null

    fun set(application: Application) {
        applicationRef = WeakReference<Application>(application)
    }

    /**
     * Throws InvalidOperationException if set() was never called or the Application has been
     * garbage collected.
     */
    fun get(): Application {
        return applicationRef?.get() ?: throw InvalidOperationException("Application is unavailable")
    }

    fun tryGet(): Application? {
        return applicationRef?.get()
    }

}
