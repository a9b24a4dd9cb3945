/*
 * Runs on one Looper thread and owns all device log writing. Callers send messages, and
 * handleMessage handles init, entry writing, flushes, rotations and upload scheduling one at a
 * time, so the writer is only touched on that thread. MSG_INIT must come first and only once;
 * entries that arrive earlier are buffered and written ahead of the first entry after init. Each
 * entry triggers either a rotation (by elapsed time or by the writer's own check) or a flush. The
 * rotation time and the last log format are kept in persistent preferences, so they survive
 * restarts.
 */
package com.talvario.sdk.clog;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkManager;

import com.talvario.sdk.CLog;
import com.talvario.sdk.Clock;
import com.talvario.sdk.WorkEnqueuer;
import com.talvario.sdk.internal.types.EnqueuedWorkRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Handles log entry writing, rotations, flushes and upload scheduling for device logs.
 */
public class DeviceLogHandler extends Handler implements WorkEnqueuer {

    public static final int MSG_INIT = 1;
    public static final int MSG_ROTATE = 2;
    public static final int MSG_LOG_ENTRY = 3;
    public static final int MSG_FORCE_FLUSH = 4;
    public static final int MSG_UPLOAD_NOW = 5;

    private static final String TAG = "DeviceLogHandler";
    private static final String KEY_LAST_ROTATE_TIME = "com.talvario.drivewell.service.CLOG_LAST_ROTATE_TIME";
    private static final String KEY_LAST_LOG_FORMAT = "LAST_LOG_FORMAT";

    /**
     * Static. Because each non-error entry reschedules the flush, the flush runs this long after
     * the latest entry.
     */
    private static long flushDelayMs = 30_000;
    /**
     * Static, so every handler shares it and the latest init overwrites it. Zero or less turns off
     * time-based rotation.
     */
    private static long rotateInterval;

    private LogWriter logWriter;
    /**
     * Each flag is set while its message is queued, so repeated entries do not queue duplicates.
     * It is cleared when that message is handled.
     */
    private boolean forceFlushPending = false;
    private boolean rotatePending = false;
    protected boolean mIsInitialized = false;
    /**
     * Entries received before MSG_INIT. They are written in arrival order ahead of the first entry
     * handled after init.
     */
    private final List<LogEntry> pendingEntries = new ArrayList<>();
    private SharedPreferences prefs;
    private EnqueuedWorkRequest lastWorkRequest;
    private WorkManager workManager;

    public DeviceLogHandler(@NonNull Looper looper) {
        super(looper);
    }

    private void initFromEnv(@NonNull CLogEnv env) {
        prefs = env.getPersistentSp();
        workManager = env.workManager;
        rotateInterval = env.rotateInterval;

        // On first run no time is stored, so the clock starts now. Otherwise the stored value
        // would read as 0 and shouldRotate would fire at once.
        if (!prefs.contains(KEY_LAST_ROTATE_TIME)) {
            saveLastRotateTime(Clock.now());
        }
        LogFormat logFormat = env.logFormat;
        // The format is checked before the writer exists. If it changed, the new writer calls
        // finalizeRotation before any entry is written.
        boolean formatChanged = checkFormatChange(logFormat);
        logWriter = env.logWriter;
        if (logWriter == null) {
            logWriter = new FileLogWriter(env.logDir, env.archiveDir, prefs, logFormat, env.deviceInfo);
        }
        if (formatChanged) {
            logWriter.finalizeRotation();
        }
    }

    /**
     * With KEEP, if upload work with this name is still queued or running, the new request is
     * ignored, so repeated MSG_UPLOAD_NOW messages do not stack up. The work needs a network, and
     * retries back off exponentially from 30 seconds.
     */
    private void scheduleUpload() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(UploadDeviceLogsWorker.class)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL,
                        30,
                        TimeUnit.SECONDS)
                .build();

        Operation operation = workManager.enqueueUniqueWork("upload_device_logs", ExistingWorkPolicy.KEEP, request);
        lastWorkRequest = new EnqueuedWorkRequest(request.getId(), operation);
        CLog.i(TAG, "scheduleUpload: scheduled clog upload");
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INIT:
                Log.v(TAG, "MSG_INIT");
                // A non-null writer marks a completed init, so a second MSG_INIT throws rather
                // than replacing the writer.
                if (logWriter != null) {
                    throw new RuntimeException("DeviceLogHandler cannot initialize more than once");
                }
                CLogEnv env = (CLogEnv) msg.obj;
                initFromEnv(env);
                mIsInitialized = true;
                break;
            case MSG_ROTATE:
                Log.v(TAG, "MSG_ROTATE");
                if (logWriter == null) {
                    throw new RuntimeException("DeviceLogHandler cannot rotate before initialization");
                }
                // Drops any queued rotate and flush messages and resets both flags, so the next
                // entry can queue either again.
                removeMessages(MSG_ROTATE);
                rotatePending = false;
                removeMessages(MSG_FORCE_FLUSH);
                forceFlushPending = false;
                // The latch is null when the rotate comes from an entry. A sender that passes a
                // latch can wait on it until the rotation has been attempted, even if it threw an
                // IOException.
                CountDownLatch countDownLatch = (CountDownLatch) msg.obj;
                // The time is saved before rotate runs, so a failed rotate still restarts the
                // interval and does not trigger a rotate on every entry.
                saveLastRotateTime(Clock.now());
                try {
                    logWriter.rotate();
                } catch (IOException e) {
                    Log.e(TAG, "Exception in rotate " + e.getMessage());
                }
                if (countDownLatch != null) {
                    Log.d(TAG, "Countdown latch after log rotation");
                    countDownLatch.countDown();
                }
                break;
            case MSG_UPLOAD_NOW:
                Log.v(TAG, "MSG_UPLOAD_NOW");
                if (logWriter == null) {
                    throw new RuntimeException("DeviceLogHandler cannot upload before initialization");
                }
                scheduleUpload();
                break;
            case MSG_LOG_ENTRY:
                LogEntry entry = (LogEntry) msg.obj;
                if (entry == null) {
                    throw new RuntimeException("DeviceLogHandler missing log entry in message");
                }
                if (logWriter == null) {
                    // Before init the entry is only buffered; no flush or rotation is scheduled
                    // for it.
                    pendingEntries.add(entry);
                    break;
                }
                if (!pendingEntries.isEmpty()) {
                    for (LogEntry pendingEntry: pendingEntries) {
                        logWriter.write2(pendingEntry);
                    }
                    pendingEntries.clear();
                }
                logWriter.write2(entry);

                // Rotation takes priority over flushing. For example, with a one-hour interval and
                // the last rotation 61 minutes ago, the entry queues one MSG_ROTATE and no flush.
                if (shouldRotate() || logWriter.needsRotation()) {
                    if (!rotatePending) {
                        rotatePending = true;
                        sendEmptyMessage(MSG_ROTATE);
                    }
                }
                else if (!forceFlushPending) {
                    // An ERROR entry is flushed at once. While that flush is queued, later entries
                    // leave the flush schedule alone.
                    if (entry.level == CLogLevel.ERROR) {
                        forceFlushPending = true;
                        sendEmptyMessage(MSG_FORCE_FLUSH);
                    }
                    else {
                        // Other entries replace any queued delayed flush. With the 30 s delay, a
                        // burst of entries is flushed 30 s after the last one.
                        removeMessages(MSG_FORCE_FLUSH);
                        sendEmptyMessageDelayed(MSG_FORCE_FLUSH, flushDelayMs);
                    }
                }
                break;
            case MSG_FORCE_FLUSH:
                Log.v(TAG, "MSG_FORCE_FLUSH");
                forceFlushPending = false;
                if (logWriter == null) {
                    throw new RuntimeException("DeviceLogHandler cannot flush before initialization");
                }
                try {
                    logWriter.flush();
                } catch (IOException e) {
                    Log.e(TAG, "IOException in flush " + e.getMessage());
                }
                break;
            default:
                throw new RuntimeException("DeviceLogHandler unhandled message " + msg.what);
        }
    }

    private void saveLastRotateTime(long now) {
        prefs.edit().putLong(KEY_LAST_ROTATE_TIME, now).apply();
    }

    private boolean checkFormatChange(@NonNull LogFormat logFormat) {
        // There are three cases. With no stored format and no file index key, this is a new
        // install: the format is recorded and false returned. With no stored format but an index
        // key, the older logs are recorded as RAW and then compared. Otherwise the stored format
        // is compared. For example, an upgrade with any non-RAW format stores RAW, finds a
        // mismatch, stores the new format and returns true.
        if (!prefs.contains(KEY_LAST_LOG_FORMAT)) {
            if (!prefs.contains("clog_file_index_key")) {
                CLog.i(TAG, "format change: new install logFormat=" + logFormat);
                prefs.edit().putString(KEY_LAST_LOG_FORMAT, logFormat.name()).apply();
                return false;
            }
            else {
                // logs exist but no format was recorded: treat them as raw
                CLog.i(TAG, "format change: upgrade logFormat=" + logFormat);
                prefs.edit().putString(KEY_LAST_LOG_FORMAT, LogFormat.RAW.name()).apply();
            }
        }
        LogFormat last = loadLastLogFormat();
        if (!logFormat.equals(last)) {
            CLog.i(TAG, "format change: " + last + " -> " + logFormat);
            prefs.edit().putString(KEY_LAST_LOG_FORMAT, logFormat.name()).apply();
            return true;
        } else {
            CLog.v(TAG, "format unchanged: " + logFormat);
        }
        return false;
    }

    @Nullable
    @VisibleForTesting(otherwise= VisibleForTesting.PRIVATE)
    LogFormat loadLastLogFormat() {
        // Returns null when nothing is stored or the stored name is not a current LogFormat
        // constant. checkFormatChange counts either case as a change.
        LogFormat lastLogFormat = null;
        String lastLogFormatStr = prefs.getString(KEY_LAST_LOG_FORMAT, null);
        if (lastLogFormatStr != null) {
            try {
                lastLogFormat = LogFormat.valueOf(lastLogFormatStr);
            }
            catch (Exception e) {
                // unrecognized value, treated as unknown
            }
        }
        return lastLogFormat;
    }

    @VisibleForTesting(otherwise= VisibleForTesting.PRIVATE)
    boolean shouldRotate() {
        // For example, with an interval of 3,600,000 ms, the last rotate at 1,000 and now at
        // 3,601,500, the difference of 3,600,500 exceeds the interval, so this returns true. A
        // missing timestamp reads as 0.
        boolean timeout = rotateInterval > 0 && Clock.now() - prefs.getLong(KEY_LAST_ROTATE_TIME, 0) > rotateInterval;
        return timeout;
    }

    /**
     * Only valid after MSG_INIT has set the writer.
     */
    public LogFormat getActiveLogFormat() {
        return logWriter.getFormat();
    }
    
    @Override
    @VisibleForTesting
    public EnqueuedWorkRequest getLastWorkRequest() {
        return lastWorkRequest;
    }

    /**
     * True once MSG_INIT has been handled. Nothing resets it.
     */
    public boolean isInitialized() {
        return mIsInitialized;
    }

}
