/*
 * Gives the SDK its millisecond time source. Wall time is derived from the elapsed time since
 * boot, measured from a pair of anchors: a wall-clock start and the elapsed nanoseconds at that
 * moment. A test hook can put a mock elapsed time in place of the system one, which changes now(),
 * uptimeMillis(), elapsedRealtime() and sleep(). setTimeFromServer re-anchors the clock to server
 * time. The single instance is created lazily on first use, mostly under the class lock.
 */
package com.talvario.sdk;

import android.annotation.SuppressLint;
import android.os.SystemClock;

import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.types.FilterEngineException;

public final class Clock {

    private static Clock instance;
    /**
     * Minus one means no mock is set. Any value of zero or more replaces the system elapsed time.
     */
    private long mockElapsedRealtimeNanos = -1;
    private long absoluteStartMillis;
    private long sinceBootNanos;

    private Clock() {
        absoluteStartMillis = System.currentTimeMillis();
        sinceBootNanos = currentElapsedNanos();
        CLog.v("Clock", "abs_start_ms=" + absoluteStartMillis + " since_boot_ns=" + sinceBootNanos);
    }

    @SuppressLint("NewApi")
    private long currentElapsedNanos() {
        if (mockElapsedRealtimeNanos >= 0) {
            return mockElapsedRealtimeNanos;
        } else {
            return SystemClock.elapsedRealtimeNanos();
        }
    }
    /**
     * Adds mockElapsedTimeMillis to a mock-elapsedReatlimeNanos clock.
     * When you use this, the value of now() will change.
     */
    protected synchronized static void addMockElapsedRealTimeMillis(long mockElapsedTimeMillis) {
        if (null == instance)
            instance = new Clock();
        // The first call treats the amount as an absolute elapsed time, and later calls add to it.
        if (instance.mockElapsedRealtimeNanos == -1)
            instance.mockElapsedRealtimeNanos = mockElapsedTimeMillis * 1000000L;
        else
            instance.mockElapsedRealtimeNanos += mockElapsedTimeMillis * 1000000L;
    }

    private long currentElapsedMillis() {
        if (mockElapsedRealtimeNanos >= 0) {
            return mockElapsedRealtimeNanos / 1000000L;
        } else {
            return SystemClock.elapsedRealtime();
        }
    }

    public synchronized static long elapsedRealtime() {
        if (null == instance)
            instance = new Clock();

        return instance.currentElapsedMillis();
    }

    public static long getFilterEngineClock() {
        if (null == instance)
            instance = new Clock();
        FilterEngineInterface mMaybeFilterEngine = Fe.getMaybeNull();

        // The filter engine's clock is used only when no mock is set, and its microseconds are
        // divided down to milliseconds. Failures are logged and rethrown wrapped.
        if (null != mMaybeFilterEngine && instance.mockElapsedRealtimeNanos < 0) {
            try {
                return mMaybeFilterEngine.getClockInMicros() / 1000;
            } catch (Exception e) {
                CLog.e("Clock", "exception thrown when trying to access filterengine clock: " + e.getMessage());
                throw new FilterEngineException(e);
            }
        } else {
            return now();
        }
    }

    /* returned in milliseconds.
     */
    public synchronized static long now() {
        if (null == instance)
            instance = new Clock();

        if (instance.mockElapsedRealtimeNanos >= 0) {
            // In mock mode the start time is not offset by sinceBootNanos. Example: after
            // setMockElapsedRealTimeMillis(1000), now() returns the wall time at that call plus
            // 1000.
            return instance.absoluteStartMillis + instance.currentElapsedMillis();
        } else {
            return instance.toWallClockMillis(instance.currentElapsedNanos());
        }
    }

    /**
     * For tests. When you use this, the value of now() will change.
     */
    protected synchronized static void setMockElapsedRealTimeMillis(long val) {
        if (null == instance)
            instance = new Clock();
        // This zeroes the boot anchor so that it matches the mock elapsed time, which counts from
        // zero.
        instance.sinceBootNanos = 0;
        instance.absoluteStartMillis = System.currentTimeMillis();
        instance.mockElapsedRealtimeNanos = val*1000000;
    }

    /**
     * Just like Thread.sleep except it may actually work when current time is from setMockElapsedRealTimeMillis
     */
    public static void sleep(long millis) throws InterruptedException {
        boolean mockElapsed = false;

        synchronized(Clock.class) {
            if (instance == null) {
                instance = new Clock();
            }
            // Only the mode is read under the lock, so a real Thread.sleep does not hold the class
            // lock while it waits.
            mockElapsed = instance.mockElapsedRealtimeNanos >= 0;
        }

        if (mockElapsed)
            addMockElapsedRealTimeMillis(millis);
        else
            Thread.sleep(millis);
    }

    public synchronized static long uptimeMillis() {
        if (null == instance)
            instance = new Clock();
        // In mock mode, uptime and elapsed realtime return the same value.
        if (instance.mockElapsedRealtimeNanos >= 0) {
            return instance.currentElapsedMillis();
        } else {
            return SystemClock.uptimeMillis();
        }
    }

    private long toWallClockMillis(long bootNanos) {
        // how many nanoseconds since we booted
        long diffNanos;
        diffNanos = bootNanos - sinceBootNanos;

        // use ms
        long diffMs = diffNanos / 1000000L;

        // Example: with a start of 1,000,000 ms, a boot anchor of 5,000,000,000 ns and a current
        // reading of 7,500,000,000 ns, the difference is 2500 ms, so this returns 1,002,500.
        return absoluteStartMillis + diffMs;
    }

    /* set the internal clock to the server time and refresh the elapsed-time reference.
    */
     static void setTimeFromServer(long serverTimeMillis) {
         long old = now();
         long newNow;

         synchronized(Clock.class) {
             if (instance == null) {
                 instance = new Clock();
             }

             // Setting both anchors together means that, without a mock, later now() calls return
             // the server time plus the time elapsed since this call.
             instance.absoluteStartMillis = serverTimeMillis;
             instance.sinceBootNanos = instance.currentElapsedNanos();

             newNow = now();
         }

        CLog.i("Clock", "setTimeFromServer old=" + old + " new=" + newNow);
    }
}
