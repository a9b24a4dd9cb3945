package com.talvario.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Debugging aids of the SDK: argument checks and toasts that only show in a debuggable build.
 */
public final class DebugUtils {

    private DebugUtils() {
    }

    /**
     * Throws an IllegalArgumentException naming the position of the first null argument.
     */
    public static void checkForNullArguments(@Nullable Object... args) {
        if (args == null) {
            throw new IllegalArgumentException("arguments cannot be null");
        }
        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                throw new IllegalArgumentException("argument " + i + " cannot be null");
            }
        }
    }

    /**
     * Logs the message and, when the host app is debuggable, shows it as a toast on the main
     * thread.
     *
     * @param longDuration true for {@link Toast#LENGTH_LONG}, false for {@link Toast#LENGTH_SHORT}
     */
    public static void toast(@NonNull Context context, @NonNull String tag, @NonNull String msg,
                             boolean longDuration) {
        Log.i(tag, "toast: " + msg);
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null || (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final int duration = longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Runnable show = () -> Toast.makeText(appContext, msg, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
