/*
 * Keeps one process-wide wrapper around the filter engine supplied by SdkComponentImpl. The
 * wrapper is created lazily on the first get or getTimeLogger call, under the class lock. Building
 * the wrapper also starts its FeTimeLogger, so whichever call comes first starts time logging.
 * Tests can replace the wrapper through setWrapper.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.talvario.sdk.internal.engine.FeTimeLogger;
import com.talvario.sdk.internal.engine.FeTimeLoggerImpl;
import com.talvario.sdk.internal.engine.FilterEngineInterface;

/**
 * Static holder allowing any FilterEngine client to find the FilterEngineInterface instance,
 * which should be a singleton and may not yet be available.
 *
 * @hide
 *
 */
@SuppressLint("StaticFieldLeak")
class Fe {
    private static Fe instance;

    private final FilterEngineInterface engine;
    private final FeTimeLogger timeLogger;

    @VisibleForTesting
    Fe(@NonNull FilterEngineInterface engine) {
        // Time logging starts as soon as the wrapper is constructed.
        this.engine = engine;
        this.timeLogger = new FeTimeLoggerImpl(engine);
        timeLogger.startLoggingTime();
    }

    @VisibleForTesting
    FilterEngineInterface getEngine() {
        return engine;
    }

    /**
     * Not synchronized itself; its callers hold the Fe class lock. The context argument is not
     * used in the lookup.
     */
    private static void ensureCreated(@NonNull Context context) {
        if (instance == null) {
            FilterEngineInterface feInterface = SdkComponentImpl.getInstance().getFilterEngine();
            instance = new Fe(feInterface);
        }
    }

    static synchronized FilterEngineInterface get(@NonNull Context context) {
        ensureCreated(context);
        return instance.getEngine();
    }

    /**
     * Never creates the wrapper. It returns null and logs at debug level when no wrapper exists
     * yet.
     */
    @Deprecated
    static FilterEngineInterface getMaybeNull() {
        synchronized (Fe.class) {
            if (instance != null) {
                return instance.getEngine();
            }
            CLog.d("FilterEngine", "FilterEngine has not been initialized yet");
        }
        return null;
    }

    static synchronized FeTimeLogger getTimeLogger(@NonNull Context context) {
        ensureCreated(context);
        return instance.timeLogger;
    }

    /**
     * Replaces any existing wrapper, including one already handed out by get.
     */
    @VisibleForTesting
    static synchronized void setWrapper(@NonNull Fe h) {
        instance = h;
    }
}
