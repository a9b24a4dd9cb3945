/*
 * Exposes the standard kotlinx coroutine dispatchers through the Dispatchers interface, plus one
 * bound to any given Looper.
 */
package com.talvario.sdk.util

import android.os.Handler
import android.os.Looper

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

class DispatchersImpl : Dispatchers {
    override fun getDefault(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default
    override fun getMain(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main
    override fun getIo(): CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO
    /**
     * Each call builds a new Handler, so work sent through it runs on that looper's thread.
     */
    override fun forLooper(looper: Looper): CoroutineDispatcher {
        return Handler(looper).asCoroutineDispatcher()
    }
}
