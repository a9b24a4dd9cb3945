package com.talvario.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.work.WorkManager;

import com.talvario.sdk.clog.CLogEnv;
import com.talvario.sdk.clog.CLogLevel;
import com.talvario.sdk.clog.DeviceInfo;
import com.talvario.sdk.clog.DeviceLogHandler;
import com.talvario.sdk.clog.LogEntry;
import com.talvario.sdk.cms.VeracodeKt;
import com.talvario.sdk.internal.types.EventSource;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.util.DebugUtils;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.StringUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Writes log entries to the device log and, when enabled, to Logcat.
 */
public class CLog {

    /**
     * Guards start() and initialize(); only reset() clears it.
     */
    private static boolean initialized;
    @Nullable
    private static SecretsProvider secretsProvider;

    /**
     * Handler that writes log entries on a background thread.
     */
    @Nullable
    private static DeviceLogHandler deviceLogHandler;

    /**
     * Last info message logged per tag and key, used by {@link #di} to only log changed
     * messages at INFO level.
     */
    private static final Map<String, String> lastInfoMessages = new ConcurrentHashMap<>();

    @Nullable // null until set
    private static Boolean verboseLogcat = null;

    /**
     * Looper.quit() discards queued messages, so entries not yet written by the handler thread are
     * lost.
     */
    static synchronized void reset() {
        initialized = false;
        secretsProvider = null;
        lastInfoMessages.clear();
        if (deviceLogHandler != null) {
            deviceLogHandler.getLooper().quit();
            deviceLogHandler = null;
        }
        // Back to null, so the next initialize() defaults it to false again.
        verboseLogcat = null;
    }

    /**
     * Debug message within an SDK component; debug messages are not written.
     *
     * @param tag for the component.
     * @param msg message to log.
     */
    public static void d(String tag, String msg) {
        logEvent(CLogLevel.DEBUG, tag, msg, null);
    }

    /**
     * Log info message only if different from the last info value of this tag and key,
     * otherwise pass it on as a debug message.
     *
     * @param tag for the component.
     * @param key associated with the msg value.
     * @param msg message to log.
     */
    public static void di(String tag, String key, String msg) {
        di(tag, key, msg, null);
    }

    /**
     * See {@link #writeToLog}
     */
    public static void e(String tag, String msg) {
        writeToLog(CLogLevel.ERROR, tag, null, msg, null, null);
    }

    /**
     * When true, push log events to {@link Log} too.
     */
    protected static synchronized void enableVerboseLogcat(boolean b) {
        verboseLogcat = b;
    }

    /**
     * Log info message and clear the cached {@link #di} value of this tag and key.
     *
     * @param tag     for writing to log
     * @param key     key
     * @param message message to write
     */
    public static void i(String tag, String key, String message) {
        // Clears the cache first, so the next di() call with the same message is logged at INFO
        // again.
        lastInfoMessages.remove(cacheKey(tag, key));
        i(tag, key + ": " + message);
    }

    /**
     * @return true if Logcat device logging is enabled.
     * <p>
     * When true, log events are pushed to LogCat at the INFO level or above, using the {@link Log}
     * class.
     */
    protected static boolean isLogcatVerbose() {
        synchronized (CLog.class) {
            if (verboseLogcat != null) {
                return verboseLogcat;
            }
        }

        // A flag that was never set counts as false.
        return false;
    }

    /**
     * Force a log rotation.
     *
     * @param shipLog true to also schedule an upload
     */
    public static synchronized void rotate(boolean shipLog) {
        // Unlike writeToLog, this never creates a handler, so it does nothing before one exists.
        if (deviceLogHandler == null) {
            return;
        }
        // The handler processes messages in order, so this entry is queued ahead of the rotation
        // request.
        writeToLog(CLogLevel.INFO, "CLog", null, "rotate", null, null);
        // rotate logs
        deviceLogHandler.sendEmptyMessage(2);
        if (shipLog) {
            scheduleUpload();
        }
    }

    /**
     * Ask the log handler to schedule an upload of the logs.
     */
    public static synchronized void scheduleUpload() {
        if (deviceLogHandler == null) {
            return;
        }
        // schedule upload
        deviceLogHandler.sendEmptyMessage(5);
    }

    /**
     * Verbose message within an SDK component; verbose messages are not written.
     *
     * @param tag for the component.
     * @param msg message to log.
     */
    public static void v(String tag, String msg) {
        logEvent(CLogLevel.VERBOSE, tag, msg, null);
    }

    /**
     * Log warning message.
     *
     * @param tag for the component.
     * @param msg message to log.
     */
    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    /**
     * Initialize the CLog from the configuration of the context.
     *
     * @param context
     */
    static synchronized void start(Context context) {
        // Does nothing once initialize() has run, including when a test called initialize()
        // directly.
        if (initialized) {
            return;
        }
        // Both fallbacks are 6 hours, which is 21,600,000 ms.
        final long debugLogRefreshRateMsecs = Sp.getPreferenceAsLong(
                Sp.get(context),
                TimeUnit.HOURS.toMillis(6),
                "clog_time_before_ship_msecs",
                "" + (6 * TimeUnit.HOURS.toMillis(1))
        );
        final CoreEnv coreEnv = new DefaultCoreEnv(context);
        final CLogEnv env = new CLogEnv(
                context.getDir("logs", Context.MODE_PRIVATE),
                context.getDir("logs-upload", Context.MODE_PRIVATE),
                coreEnv.getPersistedSp(),
                coreEnv.getInternalConfiguration().getRequestedDeviceLogFormat(),
                new DeviceInfo(
                        android.os.Process.myPid(),
                        Build.VERSION.RELEASE,
                        "" + Build.VERSION.SDK_INT,
                        "android",
                        coreEnv.getConfiguration().getDeviceID(),
                        coreEnv.getConfiguration().getAppVersion(),
                        coreEnv.getConfiguration().getSdkVersion()
                ),
                debugLogRefreshRateMsecs,
                WorkManager.getInstance(context)
        );
        // ensureHandler() reuses a handler that earlier logging may already have created lazily.
        initialize(
                env,
                ensureHandler(),
                RemoteActionDispatcher.get(new DefaultCoreEnv(context)),
                SdkComponentImpl.getInstance().getSecretsProvider()
        );
    }

    /**
     * Debug message within an SDK component; debug messages are not written.
     *
     * @param tag     for the component.
     * @param msg     message to log.
     * @param eventOr null for no event otherwise an object instance to be serialized as an event.
     */
    public static void d(String tag, String msg, @Nullable EventSource eventOr) {
        logEvent(CLogLevel.DEBUG, tag, msg, eventOr);
    }

    /**
     * Log info message only if different from the last info value of this tag and key,
     * otherwise pass it on as a debug message.
     *
     * @param tag     for the component.
     * @param key     associated with the msg value.
     * @param msg     message to log.
     * @param eventOr null for no event otherwise an object instance to be serialized as an event.
     */
    public static void di(String tag,
                          String key,
                          String msg,
                          @Nullable EventSource eventOr) {
        // The tag is cut at its first "-", so "Scan-1" and "Scan-2" share one cache entry.
        final String cacheKey = cacheKey(tag, key);
        final String cacheValue = lastInfoMessages.get(cacheKey);

        // A repeated message goes to d(), which writes nothing, so only changes reach the log. msg
        // must not be null.
        if (msg.equals(cacheValue)) {
            d(tag, key + ": " + msg, eventOr);
        } else {
            lastInfoMessages.put(cacheKey, msg);
            i(tag, key + ": " + msg, eventOr);
        }
    }

    /**
     * Log error.
     *
     * @param tag       that tags error.
     * @param msg       that describes error.
     * @param throwable object representing error.
     */
    public static void e(String tag, String msg, @Nullable Throwable throwable) {
        writeToLog(CLogLevel.ERROR, tag, null, msg, throwable, null);
    }

    /**
     * Verbose message within an SDK component; verbose messages are not written.
     *
     * @param tag     for the component.
     * @param msg     message to log.
     * @param eventOr null for no event otherwise an object instance to be serialized as an event.
     */
    public static void v(String tag, String msg, @Nullable EventSource eventOr) {
        logEvent(CLogLevel.VERBOSE, tag, msg, eventOr);
    }

    /**
     * Log warning message.
     * <p>
     * When the event source is not null, event data will be included in the Logcat output
     * when Logcat is enabled.
     *
     * @param tag     for the component.
     * @param msg     message to log.
     * @param eventOr null for no event otherwise an object instance to be serialized as an event.
     */
    public static void w(String tag, String msg, @Nullable EventSource eventOr) {
        writeToLog(CLogLevel.WARN, tag, null, msg, null, eventOr);
    }

    /**
     * Log error.
     *
     * @param tag     that tags error.
     * @param msg     that describes error.
     * @param eventOr null for no event otherwise an object instance to be serialized as an event.
     */
    public static void e(String tag, String msg, @Nullable EventSource eventOr) {
        writeToLog(CLogLevel.ERROR, tag, null, msg, null, eventOr);
    }

    public static void i(String tag, String msg) {
        i(tag, null, msg, null);
    }

    /**
     * Log error.
     *
     * @param tag       that tags error.
     * @param msg       that describes error.
     * @param throwable object representing error.
     * @param eventOr   null for no event otherwise an object instance to be serialized as an event.
     */
    public static void e(String tag,
                         String msg,
                         @Nullable Throwable throwable,
                         @Nullable EventSource eventOr) {
        writeToLog(CLogLevel.ERROR, tag, null, msg, throwable, eventOr);
    }

    /**
     * Log info message.
     *
     * @param tag     for the component.
     * @param msg     message to log.
     * @param eventOr null for no event otherwise an object instance to be serialized as an event.
     */
    public static void i(String tag,
                         String msg,
                         @Nullable EventSource eventOr) {
        i(tag, null, msg, eventOr);
    }

    /**
     * Log info message.
     *
     * @param tag     for the component.
     * @param key     if not null, the cached {@link #di} value of this tag and key is cleared.
     * @param msg     message to log.
     * @param eventOr null for no event otherwise an object instance to be serialized as an event.
     */
    public static void i(String tag,
                         @Nullable String key,
                         String msg,
                         @Nullable EventSource eventOr) {
        writeToLog(CLogLevel.INFO, tag, key, msg, null, eventOr);
    }

    /**
     * Test hook to initialize with custom logging handler.  Idempotent
     */

    @VisibleForTesting
    static synchronized void initialize(CLogEnv env,
                                        DeviceLogHandler deviceLogHandler,
                                        RemoteActionDispatcher remoteActionDispatcher,
                                        SecretsProvider secretsProvider) {
        // Later calls keep the first handler and secrets provider, even if different ones are
        // passed.
        if (initialized) {
            return;
        }
        CLog.deviceLogHandler = deviceLogHandler;
        CLog.secretsProvider = secretsProvider;
        // Keeps a value set by enableVerboseLogcat() before initialization.
        if (verboseLogcat == null) {//only update if not manually set
            verboseLogcat = false;
        }
        // Initialize the handler if it is not initialized yet
        if (!deviceLogHandler.isInitialized()) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = env;
            CLog.deviceLogHandler.sendMessage(msg);
        }
        initialized = true;

        // Registered once, because initialize() returns early on later calls. The remote action
        // rotates the logs and schedules an upload.
        remoteActionDispatcher.registerHandler("upload_device_logs", new MainThreadDispatcher() {
            @Override
            public void onRemoteAction(RemoteAction action) {
                CLog.rotate(true);
            }
        });
    }

    private static String cacheKey(String tag, String key) {
        // For example, tag "Foo-bar" with key "k" gives "Foo-k"; a null key gives "Foo-null".
        String tag2 = tag.split("-")[0];
        final String cacheKey = tag2 + '-' + key;
        return cacheKey;
    }

    // Debug and verbose messages are dropped.
    private static void logEvent(CLogLevel level,
                                 String tag,
                                 String msg,
                                 @Nullable EventSource eventOr) {
    }

    private static void writeToLog(CLogLevel level,
                                   String tag,
                                   @Nullable String key,
                                   String msg,
                                   @Nullable Throwable throwable,
                                   @Nullable EventSource eventOr) {
        // DEBUG and VERBOSE must go through logEvent. Reaching this method with either level
        // throws.
        DebugUtils.checkForNullArguments(level, tag, msg);
        switch (level) {
            case DEBUG:
            case VERBOSE:
                throw new IllegalArgumentException(String.format(
                        "Unacceptable log level: %1$s.  writeToLog can only be called" +
                                " at INFO level or above", level));
        }

        tag = VeracodeKt.stripCrlf(tag);
        // Tags are capped at 23 characters, the Logcat tag length limit on older Android releases.
        tag = StringUtils.getShortenedString(tag, 23);
        msg = VeracodeKt.stripCrlf(msg);
        key = VeracodeKt.stripCrlf(key);
        if (tag == null) {
            throw new IllegalArgumentException("tag cannot be null");
        }

        // The timestamp is taken before the lock, so it reflects when the caller logged.
        final long now = Clock.now();
        final DeviceLogHandler handler;
        final Long userID;
        final boolean doLogcat;
        // The handler, user id and Logcat flag are read together under the class lock. The lazy
        // handler lets entries queue before start().
        synchronized (CLog.class) {
            handler = ensureHandler();
            userID = secretsProvider != null ? secretsProvider.getUserID() : null;
            final boolean verbose = verboseLogcat != null && verboseLogcat;
            //log to Logcat per verboseLogcat flag
            doLogcat = verbose;
        }

        // A keyed entry invalidates the matching di() cache entry, so the next di() call logs at
        // INFO.
        if (key != null) {
            lastInfoMessages.remove(cacheKey(tag, key));
        }

        String error = "";
        String eventSrc = "";

        if (throwable != null) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter writer = new PrintWriter(stringWriter);
            throwable.printStackTrace(writer);
            error = "stack=" + stringWriter.toString();
        }

        // Event JSON is built only for Logcat output. The LogEntry always receives the event
        // object itself.
        if (eventOr != null && doLogcat) {
            eventSrc = "event: " + eventOr.toJsonEntryEvent().toString();
        }

        // WARN and ERROR always reach Logcat. INFO reaches it only when verbose Logcat is on.
        if (doLogcat || (level != CLogLevel.INFO)) {
            final String[] parameters = {threadTag(), msg, eventSrc, error};
            final String logStr = StringUtils.join(" ", parameters);
            switch (level) {
                case WARN:
                    Log.w(tag, logStr);
                    break;
                case ERROR:
                    Log.e(tag, logStr);
                    break;
                case INFO:
                    Log.i(tag, logStr);
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled log level: " + level);
            }
        }

        Message msgItem = Message.obtain();
        // log entry
        msgItem.what = 3;
        // Built on the caller's thread, so the thread id and stack trace are the caller's. A full
        // stack trace is captured on every write.
        final LogEntry le = new LogEntry(
                now,
                userID,
                Thread.currentThread().getId(),
                level,
                tag,
                msg,
                eventOr,
                null,
                Thread.currentThread().getStackTrace(),
                throwable
        );
        msgItem.obj = le;
        handler.sendMessage(msgItem);
    }

    /**
     * Callers must hold the CLog.class lock, because creation is not otherwise guarded. The v()
     * call inside is dropped.
     */
    private static DeviceLogHandler ensureHandler() {
        if (deviceLogHandler == null) {
            v("CLog", "creating handler");
            HandlerThread handlerThread = new HandlerThread("DeviceLogWriter");
            handlerThread.start();
            deviceLogHandler = new DeviceLogHandler(handlerThread.getLooper());
        }
        return deviceLogHandler;
    }

    private static String threadTag() {
        // For example, thread 42 gives "(42)".
        return "(" + Thread.currentThread().getId() + ")";
    }
}
