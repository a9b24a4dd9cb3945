/*
 * Times work on Android looper threads and on latch waits, and picks an RxJava scheduler for the
 * calling thread. A MonitoredHandlerThread installs its LooperMonitor as the looper's message
 * logger once the looper is prepared. The looper then calls println with a '>>>' line before each
 * message and a '<<<' line after it. The monitor times that gap and logs it at verbose, warning or
 * error level against a short and a long threshold. MonitoredHandler.setEvent reaches that monitor
 * through its looper's thread, so a slow message's log line carries the last event name set.
 * timedAwait applies the same threshold pairs to CountDownLatch waits.
 */
package com.talvario.sdk.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Printer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvario.sdk.CLog;
import com.talvario.sdk.Clock;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ConcurrentUtils {
    /**
     * set to true to crash on incorrect network use
     */
    public static boolean CRASH_ON_INCORRECT_NETWORK_USE = false;
    /**
     * When true, timedAwait logs fast waits at info instead of verbose; slow waits are logged at
     * warning or error either way.
     */
    public static boolean VERBOSE_LATCH_AWAIT = false;
    /**
     * When true, LooperMonitor logs every message's duration, not only those above shortDelay;
     * fast messages on the main thread still stay silent because of the isMainThread check.
     */
    public static boolean VERBOSE_HANDLER_EVENTS = false;

    /**
     * if an event takes more than SHORT_DELAY, it gets logged at warning or error depending on its duration relative to LONG_DELAY
     */
    public static final long SHORT_NETWORK_DELAY = 8000;
    /**
     * All four thresholds are in milliseconds: the NETWORK pair applies to threads allowed network
     * use, the LOCAL pair to the others.
     */
    public static final long LONG_NETWORK_DELAY = 15000;
    public static final long SHORT_LOCAL_DELAY = 2000;
    public static final long LONG_LOCAL_DELAY = 5000;

    /**
     * Supplies the id that pairs a timedAwait 'waiting' line with its result line; it is read and
     * advanced under the ConcurrentUtils class lock and cycles through 1 to 1023.
     */
    private static long sTimedAwaitCounter = 1;

    /**
     * Printer meant for Looper.setMessageLogging; it relies on the looper's dispatch lines
     * starting with '>>>' and '<<<' to time each message.
     */
    public static class LooperMonitor implements Printer {

        private boolean isMainThread;
        private final long shortDelay;
        private final long longDelay;

        /**
         * Name of the event currently being handled, if one was set
         */
        @Nullable private String event;

        /**
         * Uptime in ms when the current message began; 0 means no start was seen, so a '<<<' line
         * without a matching '>>>' is not timed.
         */
        private long startTime;

        public LooperMonitor(long shortDelay, long longDelay) {
            this.shortDelay = shortDelay;
            this.longDelay = longDelay;
            // Refreshed on the monitored thread itself when each message starts.
            isMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        public void setEvent(@NonNull String event) {
            this.event = event;
        }

        @NonNull
        String tag() {
            // Logs under the calling thread's name, which on the monitored looper is the
            // HandlerThread name, so each thread's lines can be told apart.
            return Thread.currentThread().getName();
        }

        @Override
        public void println(@Nullable String s) {
            if (s == null) {
                return;
            }
            final long now = Clock.uptimeMillis();
            if (s.startsWith(">>>")) {
                this.startTime = now;
                isMainThread = Looper.myLooper() == Looper.getMainLooper();
                if (!isMainThread) { // avoid spamming on the main
                    CLog.v(tag(), s + " now=" + now);
                }
            } else if (s.startsWith("<<<")) {
                final long endTime = now;
                // Example with the local pair (2000/5000): a 3000 ms message logs a warning and a
                // 6000 ms message logs an error. A 500 ms message logs at verbose only when
                // VERBOSE_HANDLER_EVENTS is set and the thread is not the main thread.
                final long delay = endTime - startTime;
                if (startTime > 0) {
                    if (VERBOSE_HANDLER_EVENTS || delay > shortDelay) {
                        String msg = "event=" + event + " delay=" + delay;
                        if (delay > longDelay) {
                            CLog.e(tag(), "Long running " + msg);
                        } else if (delay > shortDelay) {
                            CLog.w(tag(), "Long running " + msg);
                        } else if (!isMainThread) {
                            // avoid spamming on the main
                            CLog.v(tag(), msg);
                        }
                    }
                }
                // Reset after every end line, so the next message is neither timed from a stale
                // start nor reported under this message's event name.
                startTime = 0;
                event = null;
            } else {
                // Any line that is neither dispatch marker is logged as an error and does not
                // change the timing state.
                CLog.e(tag(), "Unexpected msg: " + s);
            }
        }
    }

    /**
     * A handler that logs each event it is given and passes it on to its thread's monitor.
     */
    public static class MonitoredHandler extends Handler {
        final String TAG;
        public MonitoredHandler(@NonNull String tag, @NonNull Looper looper) {
            super(looper);
            this.TAG = tag;
        }

        /**
         * Logs the name under this handler's tag and records it on the thread's monitor, which
         * reports it if the current message runs long and clears it when that message ends. The
         * cast requires the handler's looper to belong to a MonitoredHandlerThread; otherwise it
         * throws ClassCastException.
         */
        public void setEvent(@NonNull String event) {
            CLog.v(TAG, event);
            MonitoredHandlerThread thread = ((MonitoredHandlerThread)getLooper().getThread());
            thread.setEvent(event);
        }
    }

    /**
     * A handler thread that supports error reporting
     */
    public static class MonitoredHandlerThread extends HandlerThread {

        private final boolean isNetworkPermitted;
        private final LooperMonitor monitor;

        public MonitoredHandlerThread(@NonNull String name, boolean isNetworkPermitted) {
            // Chooses the network or the local threshold pair from isNetworkPermitted.
            this(name, isNetworkPermitted, isNetworkPermitted ? ConcurrentUtils.SHORT_NETWORK_DELAY : ConcurrentUtils.SHORT_LOCAL_DELAY,
                    isNetworkPermitted ? ConcurrentUtils.LONG_NETWORK_DELAY : ConcurrentUtils.LONG_LOCAL_DELAY);
        }

        public MonitoredHandlerThread(@NonNull String name, boolean isNetworkPermitted, long shortDelay, long longDelay) {
            super(name);
            this.isNetworkPermitted = isNetworkPermitted;
            monitor = new LooperMonitor(shortDelay, longDelay);
        }

        public void setEvent(@NonNull String event) {
            monitor.setEvent(event);
        }

        /**
         * Runs on the new thread just before its loop starts, so the StrictMode policy applies to
         * this thread and the monitor is in place before any message is dispatched.
         * CRASH_ON_INCORRECT_NETWORK_USE is read only here, once per thread, so changing it later
         * leaves running threads unchanged.
         */
        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            if (!isNetworkPermitted && CRASH_ON_INCORRECT_NETWORK_USE) {
                disallowNetwork();
            }
            getLooper().setMessageLogging(monitor);
        }
    }

    /**
     * Sets the calling thread's StrictMode policy: detected network access is logged and then
     * kills the process. Other threads are not affected.
     */
    public static void disallowNetwork() {
        CLog.i(Thread.currentThread().getName(), "disallowing network operations on thread");
        StrictMode.setThreadPolicy(
                new StrictMode.ThreadPolicy.Builder()
                        .detectNetwork()
                        .penaltyLog()
                        .penaltyDeath()
                        .build());
    }

    @NonNull
    public static Scheduler getScheduler() {
        // On a HandlerThread the scheduler posts back to that thread's looper; any other caller,
        // including a thread with its own Looper that is not a HandlerThread, gets the main-thread
        // scheduler.
        if (Thread.currentThread() instanceof HandlerThread) {
            return AndroidSchedulers.from(((HandlerThread)Thread.currentThread()).getLooper());
        }
        return AndroidSchedulers.mainThread();
    }

    /**
     * Waits up to 10 seconds and judges the delay with the local thresholds.
     */
    public static boolean timedAwait(@NonNull CountDownLatch latch, @NonNull String tag, @NonNull String msg) throws InterruptedException {
        return timedAwait(latch, tag, msg, 10, TimeUnit.SECONDS, false);
    }

    public static boolean timedAwait(@NonNull CountDownLatch latch, @NonNull String tag, @NonNull String msg, long timeout, @NonNull TimeUnit timeUnit, boolean isNetworkPermitted) throws InterruptedException {
        final long startTime = Clock.elapsedRealtime();
        long id;
        // Taking and advancing the counter under one lock gives concurrent callers distinct ids;
        // after 1023 it wraps back to 1.
        synchronized (ConcurrentUtils.class) {
            id = sTimedAwaitCounter;
            sTimedAwaitCounter += 1;
            if (sTimedAwaitCounter >= 1024) {
                sTimedAwaitCounter = 1; // wrap
            }
        }
        CLog.v(tag, msg + " id=" + id + " waiting");
        // False means the timeout passed before the count reached zero. An InterruptedException
        // propagates before the result line is logged.
        boolean result = latch.await(timeout, timeUnit);
        final long delay = Clock.elapsedRealtime() - startTime;
        msg += " id=" + id + " delay=" + delay;
        final long shortDelay = isNetworkPermitted ? SHORT_NETWORK_DELAY : SHORT_LOCAL_DELAY;
        final long longDelay = isNetworkPermitted ? LONG_NETWORK_DELAY : LONG_LOCAL_DELAY;
        // Example for a local wait: 1500 ms logs at verbose (or at info with VERBOSE_LATCH_AWAIT),
        // 3000 ms logs a warning and 6000 ms logs an error. With the 10 s default, a wait that
        // times out always logs as an error.
        if (delay > longDelay) {
            CLog.e(tag, msg);
        } else if (delay > shortDelay) {
            CLog.w(tag, msg);
        } else if (VERBOSE_LATCH_AWAIT) {
            CLog.i(tag, msg);
        } else {
            CLog.v(tag, msg);
        }
        return result;
    }
}
