package com.talvario.sdk.util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Crash handler of the SDK: logs an uncaught exception with the name of its thread, then hands it
 * on to the handler that was the default before, so the process still dies as it would have.
 * The app installs it in debug builds only.
 */
public final class CMTUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CMTUncaughtException";

    @Nullable
    private final Thread.UncaughtExceptionHandler previous;

    private CMTUncaughtExceptionHandler(@Nullable Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    /**
     * Makes this the default handler. Does nothing if it is already installed.
     */
    public static synchronized void install() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof CMTUncaughtExceptionHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CMTUncaughtExceptionHandler(current));
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        Log.e(TAG, "uncaught exception in thread " + thread.getName(), throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
