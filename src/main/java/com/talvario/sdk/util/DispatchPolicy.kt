package com.talvario.sdk.util

import android.os.HandlerThread
import android.os.Looper

import kotlinx.coroutines.CoroutineDispatcher

// Without a preference, publish on main only when called from the main thread.
fun defaultPolicy(publishToMainThread: Boolean? = null): (Dispatchers) -> CoroutineDispatcher = { dispatchers ->
    when (publishToMainThread) {
        // Threads without a looper have a null myLooper(), which never matches the main looper, so
        // they get io.
        null -> if (Looper.myLooper() == Looper.getMainLooper()) dispatchers.main else dispatchers.io
        true -> dispatchers.main
        false -> dispatchers.io
    }
}

// Publish on the calling HandlerThread's looper, otherwise on main.
fun handlerPolicy(): (Dispatchers) -> CoroutineDispatcher = { dispatchers ->
    when (val currentThread = Thread.currentThread()) {
        is HandlerThread -> dispatchers.forLooper(currentThread.looper)
        else -> dispatchers.main
    }
}
